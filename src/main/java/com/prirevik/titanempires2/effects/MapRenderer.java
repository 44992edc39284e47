package com.prirevik.titanempires2.effects;

/**
 * The war map's camera controller: the map's size bounds the camera's pan and zoom, as a
 * battle's world size does through CameraController.
 */
public class MapRenderer extends CameraController {
    public MapRenderer(Camera camera, float width, float height) {
        // The same height rule as any world: a map too low is raised to fill the view.
        super(camera, width, height);
    }
}
