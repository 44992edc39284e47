package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.support.UiScale;

/** The "new rank" banner has landed: the window gives a small jolt. */
class PromotionPopCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    PromotionPopCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // A jolt of 4 scaled units.
        owner.shake(UiScale.scale(4f));
    }
}
