package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.save.TreasureTier;

/** Open sequence, 0.4 s: the chest moves aside and the reward cards come in. */
class ChestRevealCallback implements TweenCallback {
    final TreasureScreen screen;
    /**
     * This is kept so the reveal shows the cards of the tier that was bought.
     */
    final TreasureTier tier;

    ChestRevealCallback(TreasureScreen screen, TreasureTier tier) {
        this.screen = screen;
        this.tier = tier;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        screen.revealRewards(tier);
    }
}
