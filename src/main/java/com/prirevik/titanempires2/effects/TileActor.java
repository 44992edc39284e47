package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.assets.AssetManager;

/**
 * One ground or environment tile on a render layer: it draws its sprite where the sprite was put.
 */
public class TileActor implements Renderable {

    /**
     * Null after dispose; every method checks it, so a disposed tile does nothing.
     */
    private IsoSprite sprite;

    public TileActor(IsoSprite sprite) {
        this.sprite = sprite;
    }

    public IsoSprite getSprite() {
        return sprite;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        if (sprite != null)
            sprite.update();
    }

    @Override
    public void render(Batch2 batch) {
        if (sprite != null)
            batch.getRenderList().add(sprite);
    }

    @Override
    public boolean isActive() {
        return sprite != null;
    }

    @Override
    public void dispose(AssetManager assets) {
        if (sprite != null)
            sprite.dispose(assets);
        // Cleared even when already null, so a second dispose does nothing.
        sprite = null;
    }
}
