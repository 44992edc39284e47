package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A flat sprite of one region laid on the iso map in screen units: x is its horizontal centre, y
 * its bottom edge and z its depth. The grey level tints it from black (0) to full colour (1).
 * Build it with create.
 */
public class IsoSprite extends EffectOwner {

    private float greyLevel = 1.0f;

    protected IsoSprite() {
    }

    public static IsoSprite create(TextureRegion region, boolean alpha) {
        IsoSprite sprite = new IsoSprite();
        sprite.init(region, alpha);
        return sprite;
    }

    /** Sizes the sprite to the region; alpha turns on blending. */
    protected void init(TextureRegion region, boolean alpha) {
        setTextureRegion(region);
        // Without alpha both factors are -1, which draws the sprite unblended.
        setBlending(alpha ? GL20.GL_SRC_ALPHA : -1, alpha ? GL20.GL_ONE_MINUS_SRC_ALPHA : -1);
        dimensions.set(region.getRegionWidth(), region.getRegionHeight());
        // Opaque white, so the region shows its own colours until a grey level is set.
        setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public float getZ() {
        return position.z;
    }

    public float getWidth() {
        return dimensions.x;
    }

    public float getHeight() {
        return dimensions.y;
    }

    public float getGreyLevel() {
        return greyLevel;
    }

    public void setGreyLevel(float greyLevel) {
        this.greyLevel = greyLevel;
        // Alpha goes back to 1, so setting a grey level replaces any earlier fade.
        setColor(greyLevel, greyLevel, greyLevel, 1.0f);
    }

    public void setScale(float scale) {
        setScale(scale, scale);
        // The two-argument setScale leaves the corners as they are, so they are marked stale here.
        updated = false;
    }

    @Override
    protected void update() {
        // Rebuilds only when something has marked the corners stale.
        if (!updated)
            resetVertices();
    }

    @Override
    protected void resetVertices() {
        // Corners (x1,y2), (x2,y2), (x1,y1), (x2,y1), six floats apart, around the centre x.
        float width = dimensions.x * getScaleX();
        float height = dimensions.y * getScaleY();
        // Example: width 64 at scale 0.5, centred on x 100, spans x 84 to 116.
        float x1 = position.x - width / 2;
        float x2 = position.x + width / 2;
        float y1 = position.y;
        float y2 = position.y + height;
        vertices[0] = x1;
        vertices[1] = y2;
        // Depth is kept in position.z, not in the vertices.
        vertices[2] = 0.0f;
        vertices[6] = x2;
        vertices[7] = y2;
        vertices[8] = 0.0f;
        vertices[12] = x1;
        vertices[13] = y1;
        vertices[14] = 0.0f;
        vertices[18] = x2;
        vertices[19] = y1;
        vertices[20] = 0.0f;
        updated = true;
    }
}
