package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Takes the move arrows off the entity layer and disposes them once they have faded out. */
class RemoveArrowsCallback implements TweenCallback {
    final RepresentationManager owner;
    final BaseEffect arrows;

    RemoveArrowsCallback(RepresentationManager owner, BaseEffect arrows) {
        this.owner = owner;
        this.arrows = arrows;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Taken off the layer before dispose, so the layer never draws a disposed effect; the
        // event type is not checked.
        owner.entityLayer.remove(arrows);
        arrows.dispose(owner.assets);
    }
}
