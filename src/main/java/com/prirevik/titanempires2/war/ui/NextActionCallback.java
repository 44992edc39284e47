/*
 * A tween callback that, when its tween fires, has the outcome window run the next step in its
 * queue.
 */
package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Runs the outcome window's next queued step. */
class NextActionCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    NextActionCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        owner.runNextAction();
    }
}
