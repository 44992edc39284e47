/*
 * Listener for the OK button of GiftPopup. A change event from the button calls hideRewardSlots on
 * the popup's TreasureScreen, the same call GiftPopupClickListener makes.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class GiftPopupOkListener extends ChangeListener {
        final GiftPopup popup;
        final TreasureScreen screen;

        GiftPopupOkListener(GiftPopup popup, TreasureScreen screen) {
                this.popup = popup;
                this.screen = screen;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
                popup.screen.hideRewardSlots();
        }
}
