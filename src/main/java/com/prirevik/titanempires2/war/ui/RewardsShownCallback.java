package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** The rewards have counted up: on to the next step. */
class RewardsShownCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    RewardsShownCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The event type is not checked, so any trigger set on the tween moves the window one step
        // on.
        owner.runNextAction();
    }
}
