package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A rectangle of open water, drawn as the water ground texture tinted and faded over its area.
 * The placeholder draws it still, so the noise, flow and wave values go unused.
 */
public class WaterTile extends WaterSprites {

    public WaterTile(Texture ground, Texture noise, float x, float y, float width, float height, float speed, float alpha,
            Color tint, float flowX, float flowY, float waveLength, float waveHeight, int seed) {
        // One shape over the whole rectangle. (x, y) is its bottom-left corner, as addShape takes
        // it.
        addShape(new TextureRegion(ground), x, y, width, height, tint, alpha);
    }
}
