/*
 * Listener on the OK button of PurchaseResultPanel. Any change event calls resetChest on the
 * panel's TreasureScreen, whereas BuyAgainListener opens another chest of the same tier.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class PurchaseResultOkListener extends ChangeListener {
        final PurchaseResultPanel panel;

        PurchaseResultOkListener(PurchaseResultPanel panel) {
                this.panel = panel;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
                panel.screen.resetChest();
        }
}
