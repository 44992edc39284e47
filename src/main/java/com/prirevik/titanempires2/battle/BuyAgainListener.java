/*
 * Handles the buy-again button of the purchase result panel. It either refuses the purchase, opens
 * another chest of the same tier, or opens the info window when diamonds fall short. It reads the
 * shared state of the panel's TreasureScreen (player state, chest table, tween manager and
 * animating flag) and ends in that screen's openChest or openInfoWindow.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.TreasureTier;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.tween.ActorAccessor;

class BuyAgainListener extends ChangeListener {
        final PurchaseResultPanel panel;
        final TreasureTier tier;
        final int price;

        BuyAgainListener(PurchaseResultPanel panel, TreasureTier tier, int price) {
                this.panel = panel;
                this.tier = tier;
                this.price = price;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
                // Only the TEN tier is refused, with a two-second message, when the game helper
                // reports purchases as blocked; other tiers skip this check.
                if(tier == TreasureTier.TEN && TreasureScreen.gameHelper.isPurchaseBlocked()) {
                        panel.screen.showMessage(LocalizedText.genericText("TREASURE_ERROR_PURCHASE_ERROR"), 2.0F);
                } else {
                        // The price was fixed when the panel was populated, and the >= test
                        // accepts a balance exactly equal to it.
                        if(panel.screen.app.getPlayerState().getDiamonds() >= price) {
                                // The chest table fades in from fully transparent over 0.3 s only
                                // when the screen is not already animating; the chest opens either
                                // way.
                                if(!panel.screen.animating) {
                                        panel.screen.chestTable.getColor().a = 0.0F;
                                        Tween.to(panel.screen.chestTable, ActorAccessor.OPACITY, 0.3F).target(1.0F).start(panel.screen.tweenManager);
                                }

                                panel.screen.openChest(tier);
                        } else {
                                panel.screen.openInfoWindow();
                        }

                }
        }
}
