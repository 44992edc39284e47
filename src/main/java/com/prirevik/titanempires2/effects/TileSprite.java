package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An environment tile: an iso sprite whose drawn size is set apart from its region's size.
 */
public class TileSprite extends IsoSprite {

    /**
     * Private so every tile is built through create, which gives it its region.
     */
    private TileSprite() {
    }

    public static TileSprite create(TextureRegion region, boolean alpha) {
        TileSprite sprite = new TileSprite();
        sprite.init(region, alpha);
        return sprite;
    }

    public void setDimensions(int width, int height) {
        dimensions.set(width, height);
        // Cleared so the sprite knows its size changed since its last update.
        updated = false;
    }
}
