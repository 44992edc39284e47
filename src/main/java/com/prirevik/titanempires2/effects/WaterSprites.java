package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;

/**
 * Base of the water pieces the environment loader places: each is drawn as plain tinted shapes,
 * rectangles of one region in screen units ((x, y) is the bottom-left corner).
 */
public abstract class WaterSprites implements Renderable {

    protected final Array<TileSprite> sprites = new Array<>(true, 4);
    protected boolean active = true;

    /** Adds a rectangle of the region at (x, y) of the given size, tinted and faded. */
    protected TileSprite addShape(TextureRegion region, float x, float y, float width, float height, Color tint, float alpha) {
        // A null region adds nothing, and the caller gets null instead of a sprite.
        if (region == null)
            return null;
        TileSprite sprite = TileSprite.create(region, true);
        // Sizes are rounded to whole units, so a width of 10.6 becomes 11.
        sprite.setDimensions(Math.round(width), Math.round(height));
        // The sprite is anchored at its bottom centre, at depth 0. For example, x = 4 and width =
        // 10 put it at 9.
        sprite.setPosition(x + width / 2, y, 0);
        sprite.setColor(tint.r, tint.g, tint.b, alpha);
        sprites.add(sprite);
        return sprite;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        for (int i = 0; i < sprites.size; ++i)
            sprites.get(i).update();
    }

    @Override
    public void render(Batch2 batch) {
        for (int i = 0; i < sprites.size; ++i)
            batch.getRenderList().add(sprites.get(i));
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void dispose(AssetManager assets) {
        for (int i = 0; i < sprites.size; ++i)
            sprites.get(i).dispose(assets);
        // The list is emptied after disposal, so a second dispose does nothing. Clearing active
        // lets a Layer drop the item on its next update.
        sprites.clear();
        active = false;
    }
}
