/*
 * A tween callback that, when fired, fades the owner's loot table to opacity 0 over 0.3 seconds.
 */
package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.tween.ActorAccessor;

/** With the rewards hidden, the loot shown a moment fades away again. */
class HiddenRewardsCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    HiddenRewardsCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The fade runs on the window's own tween manager, so it advances only as that manager is
        // updated.
        Tween.to(owner.lootTable, ActorAccessor.OPACITY, 0.3f).target(0f).start(owner.tweenManager);
    }
}
