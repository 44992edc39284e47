package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.assets.AssetManager;

/** Something the world renderer updates and draws each frame until it is disposed. */
public interface Renderable {
    void update(Batch2 batch, float deltaTime, float stateTime);

    void render(Batch2 batch);

    boolean isActive();

    /**
     * Releases what it holds through assets; afterwards isActive reports false.
     */
    void dispose(AssetManager assets);
}
