package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.save.TreasureTier;

/** Open sequence, 0.7 s: the diamond counter shows the balance after the purchase; after one chest the buy-one button is rebuilt, as the free chest may be used up. */
class RewardsShowCallback implements TweenCallback {
    final TreasureScreen screen;
    final TreasureTier tier;

    RewardsShowCallback(TreasureScreen screen, TreasureTier tier) {
        this.screen = screen;
        this.tier = tier;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The counter changes here, partway through the open sequence, not when the purchase is
        // made.
        screen.updateDiamondCounter(false);
        // Only a single-chest purchase can use the free chest, so only it rebuilds the buy-one
        // button.
        if (tier == TreasureTier.ONE) {
            screen.refreshBuyOneButton();
        }
    }
}
