package com.prirevik.titanempires2.effects.render;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.effects.Renderable;

/**
 * A layer of renderables, updated and drawn in the order they were added. Items that are no
 * longer active are dropped and disposed on update. Removals during an update take effect when it
 * ends.
 */
public class Layer extends RenderLayer {
    private final DelayedRemovalArray<Renderable> items = new DelayedRemovalArray<>(true, 16);
    protected final RepAssetManager assets;

    public Layer(LayerType type, RepAssetManager assets) {
        super(type);
        this.assets = assets;
    }

    /** Nothing is added for a null (an effect whose art did not load). */
    @Override
    public void add(Renderable renderable) {
        if (renderable != null)
            items.add(renderable);
    }

    @Override
    public void remove(Renderable renderable) {
        // Matches by identity (==), not equals. A removal during update only takes effect at
        // end().
        items.removeValue(renderable, true);
    }

    public DelayedRemovalArray<Renderable> getItems() {
        return items;
    }

    public DelayedRemovalArray<Renderable> getDelayedItems() {
        return items;
    }

    @Override
    public void update(Batch2 view, float delta, float time) {
        // begin and end defer removals, so removeIndex(i) in the loop does not shift the items
        // still to be visited. Removals made by items during update are deferred too.
        items.begin();
        for (int i = 0; i < items.size; ++i) {
            Renderable item = items.get(i);
            if (item.isActive()) {
                item.update(view, delta, time);
            } else {
                items.removeIndex(i);
                // The layer disposes each item it drops, using its own asset manager.
                item.dispose(assets);
            }
        }
        items.end();
    }

    @Override
    public void render(Batch2 view) {
        // An item that turned inactive since the last update is still drawn until the next update
        // drops it.
        for (int i = 0; i < items.size; ++i)
            items.get(i).render(view);
    }

    @Override
    public void dispose(AssetManager assets) {
        for (int i = 0; i < items.size; ++i)
            items.get(i).dispose(assets);
        items.clear();
    }
}
