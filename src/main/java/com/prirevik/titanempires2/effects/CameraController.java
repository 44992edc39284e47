package com.prirevik.titanempires2.effects;

/**
 * Drives the world camera for a screen: sets its bounds to the world's size and passes shakes on.
 */
public class CameraController {
    private final Camera camera;

    public CameraController(Camera camera, float worldWidth, float worldHeight) {
        this.camera = camera;
        camera.setWorldWidth(worldWidth, worldHeight);
    }

    public Camera getCamera() {
        return camera;
    }

    /** Shakes the camera; amount runs from 0 (none) to 1 (full). */
    public void shake(float amount) {
        camera.shake(amount);
    }
}
