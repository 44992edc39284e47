package com.prirevik.titanempires2.effects.render;

import com.prirevik.titanempires2.assets.RepAssetManager;

/**
 * The war map's tile layer (perspective view only): its tiles stand at heights, so its type draws
 * them farthest first.
 */
public class WarTileLayer extends Layer {

    /**
     * The type is passed in, and the farthest-first order comes from it, not from this class.
     */
    public WarTileLayer(LayerType type, RepAssetManager assets) {
        super(type, assets);
    }
}
