package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;


/** End of the open sequence: the cards are in place and another purchase may start. */
class RewardsDoneCallback implements TweenCallback {
    final TreasureScreen screen;


    RewardsDoneCallback(TreasureScreen screen) {
        this.screen = screen;

    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Until this runs, animating stays true and no other purchase can start.
        screen.animating = false;
    }
}
