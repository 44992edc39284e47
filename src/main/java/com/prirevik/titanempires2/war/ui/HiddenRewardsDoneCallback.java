package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** The hidden rewards are gone: on to the next step. */
class HiddenRewardsDoneCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    HiddenRewardsDoneCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Moves the outcome window's queue on.
        owner.runNextAction();
    }
}
