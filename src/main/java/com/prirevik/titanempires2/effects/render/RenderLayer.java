package com.prirevik.titanempires2.effects.render;

import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Renderable;

/** One layer of the world: what it holds is updated and drawn together, at the layer's place. */
public abstract class RenderLayer {
    /**
     * The type is fixed at construction.
     */
    private final LayerType type;

    protected RenderLayer(LayerType type) {
        this.type = type;
    }

    public LayerType getType() {
        return type;
    }

    /**
     * Each subclass decides what add and remove do: Layer ignores null, and GridLayer ignores
     * everything.
     */
    public abstract void add(Renderable renderable);

    public abstract void remove(Renderable renderable);

    public abstract void update(Batch2 view, float delta, float time);

    public abstract void render(Batch2 view);

    /** Disposes everything the layer holds and empties it. */
    public abstract void dispose(AssetManager assets);
}
