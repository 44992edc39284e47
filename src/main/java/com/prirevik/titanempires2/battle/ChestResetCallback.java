package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;


/** End of the chest reset: the chest is back at full size, so its table stops transforming. */
class ChestResetCallback implements TweenCallback {
    final TreasureScreen screen;


    ChestResetCallback(TreasureScreen screen) {
        this.screen = screen;

    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Transform is only needed while scaling; left on, the table keeps the costlier
        // transformed drawing.
        screen.chestTable.setTransform(false);
    }
}
