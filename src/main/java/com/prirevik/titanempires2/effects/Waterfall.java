/*
 * Groups a waterfall's falling segments and the splashes at their feet into one Renderable.
 * Update, render and dispose each walk all segments first, then all splashes. The two arrays are
 * the caller's own and are emptied on dispose, after which isActive reports false.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;

/**
 * A waterfall: its falling stretches, then the splashes at their feet drawn over them.
 */
public class Waterfall implements Renderable {

    private final Array<WaterfallSegment> segments;
    private final Array<WaterfallSplash> splashes;
    private boolean active = true;

    public Waterfall(Array<WaterfallSegment> segments, Array<WaterfallSplash> splashes) {
        this.segments = segments;
        this.splashes = splashes;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        for (int i = 0; i < segments.size; ++i)
            segments.get(i).update(batch, deltaTime, stateTime);
        for (int i = 0; i < splashes.size; ++i)
            splashes.get(i).update(batch, deltaTime, stateTime);
    }

    @Override
    public void render(Batch2 batch) {
        for (int i = 0; i < segments.size; ++i)
            segments.get(i).render(batch);
        // Splashes are queued after every segment, so when the list is drawn in order they cover
        // the falling water.
        for (int i = 0; i < splashes.size; ++i)
            splashes.get(i).render(batch);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void dispose(AssetManager assets) {
        for (int i = 0; i < segments.size; ++i)
            segments.get(i).dispose(assets);
        for (int i = 0; i < splashes.size; ++i)
            splashes.get(i).dispose(assets);
        // The arrays are cleared only after every member is disposed, so nothing is left
        // undisposed by the clear.
        segments.clear();
        splashes.clear();
        // With active false, a Layer holding this waterfall drops it on its next update instead of
        // updating it again.
        active = false;
    }
}
