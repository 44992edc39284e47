package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** The crowns are lit: the rank bar shows the points won or lost, which moves the queue on. */
class CrownsShownCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    CrownsShownCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The event type is not checked; every event this callback is registered for starts the
        // rank change.
        owner.animateRankChange();
    }
}
