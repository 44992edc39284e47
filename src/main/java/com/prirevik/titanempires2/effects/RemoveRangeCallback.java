package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Takes a range ring off the ground UI layer and disposes it once it has faded out. */
class RemoveRangeCallback implements TweenCallback {
    final RepresentationManager owner;
    final BuildingRangeRep range;

    RemoveRangeCallback(RepresentationManager owner, BuildingRangeRep range) {
        this.owner = owner;
        this.range = range;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Taken off the layer before it is disposed, so the layer does not hold a ring whose
        // assets were released.
        owner.groundUiLayer.remove(range);
        range.dispose(owner.assets);
    }
}
