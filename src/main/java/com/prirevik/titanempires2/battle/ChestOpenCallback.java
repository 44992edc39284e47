package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;


/** Open sequence, 0.3 s: the chest plays its opening frames. */
class ChestOpenCallback implements TweenCallback {
    final TreasureScreen screen;


    ChestOpenCallback(TreasureScreen screen) {
        this.screen = screen;

    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // This only starts the opening frames; the reward cards come with the later reveal.
        screen.chestActor.open();
    }
}
