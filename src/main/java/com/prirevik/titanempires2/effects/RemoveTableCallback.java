/*
 * A tween callback that, when the tween fires it, asks the representation manager to remove its
 * table; it keeps both references for that one call.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Removes a floating text table once its tween has run. */
class RemoveTableCallback implements TweenCallback {
    final RepresentationManager owner;
    final Table table;

    RemoveTableCallback(RepresentationManager owner, Table table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        owner.removeActor(table);
    }
}
