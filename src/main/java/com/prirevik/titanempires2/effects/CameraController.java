package com.prirevik.titanempires2.effects;

/**
 * Drives the world camera for a screen: sets its bounds to the world's size and passes shakes on.
 */
public class CameraController {
    private final Camera camera;

    /**
     * The camera starts zoomed out until the world's width fills the view; a world lower than the
     * view then is (an iso map is twice as wide as high) gets the view's height, or the camera's
     * vertical clamp has no room and the view jumps between its two ends every frame.
     */
    public CameraController(Camera camera, float worldWidth, float worldHeight) {
        this.camera = camera;
        // Example: a 2000 x 1000 world in a 1280 x 720 view gets height max(1000, 2000 * 720 /
        // 1280 = 1125) = 1125.
        camera.setWorldWidth(worldWidth, Math.max(worldHeight, worldWidth * camera.viewportHeight / camera.viewportWidth));
    }

    /** Shakes the camera; amount runs from 0 (none) to 1 (full). */
    public void shake(float amount) {
        camera.shake(amount);
    }
}
