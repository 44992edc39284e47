package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Takes a selection marker off the second ground UI layer and disposes it once it has faded out. */
class RemoveMarkerCallback implements TweenCallback {
    final RepresentationManager owner;
    final BaseEffect marker;

    RemoveMarkerCallback(RepresentationManager owner, BaseEffect marker) {
        this.owner = owner;
        this.marker = marker;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Taken off the layer before dispose, so the layer never draws a disposed marker; the
        // event type is not checked.
        owner.groundUi2Layer.remove(marker);
        marker.dispose(owner.assets);
    }
}
