package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.utils.Array;

/**
 * All the water of one map, in tiles: open water, standing ripples, pools and waterfalls.
 */
public class WaterData {
    public final Array<WaterTileData> tiles = new Array<>();
    public final Array<RippleData> ripples = new Array<>();
    /**
     * Each UiState here is one pool's layout.
     */
    public final Array<UiState> pools = new Array<>();
    public final Array<WaterfallData> waterfalls = new Array<>();
}
