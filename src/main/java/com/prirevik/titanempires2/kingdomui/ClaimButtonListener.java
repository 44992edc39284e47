/*
 * Responds to a change event on a WarMessagePanel's button by replacing the current screen with a
 * WarScreen built from that panel's messageId and resultId, which are read at click time.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.battle.WarScreen;

class ClaimButtonListener extends ChangeListener {
    final WarMessagePanel owner;

    ClaimButtonListener(WarMessagePanel warMessagePanel) {
        owner = warMessagePanel;
    }

    @Override
    public void changed(ChangeEvent evt, Actor arg1) {
        // Open the war screen for this message
        owner.app.getScreenManager().setScreen(new WarScreen(owner.messageId, owner.resultId));
    }
}
