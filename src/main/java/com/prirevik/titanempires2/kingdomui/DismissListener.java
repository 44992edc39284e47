/*
 * A click listener placed on an AnchoredPopup's anchor. A click on the anchor removes the popup,
 * and that removal unregisters this listener.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissListener extends ClickListener {
    final AnchoredPopup owner;

    DismissListener(AnchoredPopup sibling) {
        this.owner = sibling;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(InputEvent event, float x, float y) {
        this.owner.remove();
    }
}
