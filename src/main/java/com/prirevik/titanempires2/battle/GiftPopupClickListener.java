/*
 * Listens for clicks on a GiftPopup and calls hideRewardSlots on the popup's screen. Events
 * already marked handled by another listener are skipped.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftPopupClickListener extends ClickListener {
        final GiftPopup popup;
        final TreasureScreen screen;

        GiftPopupClickListener(GiftPopup popup, TreasureScreen screen) {
                this.popup = popup;
                this.screen = screen;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
                if (!event.isHandled()) {
                        popup.screen.hideRewardSlots();
                }
        }
}
