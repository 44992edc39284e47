/*
 * Tween callback that, when fired, starts the points animation on each row of its DualSideTable
 * that is not null.
 */
package com.prirevik.titanempires2.battlesummary;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Refreshes both rows of the owning table. */
class RefreshCallback implements TweenCallback {
    final DualSideTable owner;
    RefreshCallback(DualSideTable owner) { this.owner = owner; }
    @Override
    public void onEvent(int arg0, BaseTween<?> arg1) {
        // The event type and tween arguments are ignored; whenever the callback fires, it
        // refreshes both rows.
        if (owner.attackerRow != null) {
            owner.attackerRow.animatePoints();
        }
        if (owner.defenderRow != null) {
            owner.defenderRow.animatePoints();
        }
    }
}
