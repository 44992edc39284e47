package com.prirevik.titanempires2.effects.render;

import com.prirevik.titanempires2.effects.Batch2.FlushMode;

/**
 * The render layers of the world. batched layers draw into the shared batch, which is flushed at
 * the end of each run of layers of one type in flushMode's order: ground layers as added, layers
 * of standing things farthest first.
 */
public enum LayerType {
    /**
     * The depth-sorted types (war tiles, entities, bubbles, clouds) are the standing things. All
     * the others draw in the order they were added.
     */
    BASE_WATER_LAYER(FlushMode.IN_ORDER),
    RIPPLE_LAYER(FlushMode.IN_ORDER),
    WAR_TILE_LAYERS(FlushMode.DEPTH_SORTED),
    MAIN_ENV_LAYER(FlushMode.IN_ORDER),
    WATERFALL_LAYER(FlushMode.IN_ORDER),
    DEBUG_GROUND(FlushMode.IN_ORDER),
    DYNAMIC_WATER(FlushMode.IN_ORDER),
    GROUND_PATCHES(FlushMode.IN_ORDER),
    PLACEMENT(FlushMode.IN_ORDER),
    SHADOWS(FlushMode.IN_ORDER),
    GROUND_UI(FlushMode.IN_ORDER),
    GROUND_UI2(FlushMode.IN_ORDER),
    PARTICLES_GROUND(FlushMode.IN_ORDER),
    ENTITIES(FlushMode.DEPTH_SORTED),
    BUBBLES(FlushMode.DEPTH_SORTED),
    PARTICLES(FlushMode.IN_ORDER),
    PARTICLES_ABOVE_ENTITIES(FlushMode.IN_ORDER),
    CLOUDS(FlushMode.DEPTH_SORTED);

    /**
     * Every type is batched, because no constructor sets this field.
     */
    public final boolean batched = true;
    public final FlushMode flushMode;

    LayerType(FlushMode flushMode) {
        this.flushMode = flushMode;
    }
}
