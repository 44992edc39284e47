/*
 * Forwards a change on a KingdomEntry to its KingdomSelectListener, passing the entry's current
 * KingdomRow.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class KingdomEntryChangeListener extends ChangeListener {
    final KingdomEntry owner;

    KingdomEntryChangeListener(KingdomEntry kingdomEntry) {
        owner = kingdomEntry;
    }

    @Override
    public void changed(ChangeEvent ev, Actor inpActor) {
        // Both checks are needed: the listener is optional, and data stays null until setData, so
        // an early click is ignored.
        if (owner.listener != null) {
            if(owner.data != null) {
                owner.listener.onKingdomSelected(owner.data);
            }
        }
    }
}
