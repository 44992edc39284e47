package com.prirevik.titanempires2.effects;

/**
 * Runs onDone for any callback type; a null onDone is skipped.
 */
class ZoomCallback implements b.a.m {
    
    final Camera camera;
    final Runnable onDone;
    
    ZoomCallback(Camera camera, Runnable onDone) {
        this.camera = camera;
        this.onDone = onDone;
    }
    
    @Override
    public void a(int type, b.a.a_2<?> source) {
        if (onDone != null) {
            onDone.run();
        }
    }
    
}
