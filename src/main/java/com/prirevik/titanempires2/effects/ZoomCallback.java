/*
 * Runs a given Runnable when the tween engine fires this callback; Camera.zoomTo queues it right
 * after its position tween.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ZoomCallback implements TweenCallback {
    
    final Camera camera;
    final Runnable onDone;
    
    ZoomCallback(Camera camera, Runnable onDone) {
        this.camera = camera;
        this.onDone = onDone;
    }
    
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // onDone may be null, and the event type is not checked.
        if (onDone != null) {
            onDone.run();
        }
    }
    
}
