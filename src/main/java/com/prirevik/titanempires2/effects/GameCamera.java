package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** The world camera as effects see it: an orthographic camera with zoom limits. */
public abstract class GameCamera extends OrthographicCamera {

    protected GameCamera(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    /** The most zoomed-out value the camera allows. */
    public abstract float getMaxZoom();

    /** The most zoomed-in value the camera allows. */
    public abstract float getMinZoom();
}
