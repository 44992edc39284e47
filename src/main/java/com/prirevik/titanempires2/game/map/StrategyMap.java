package com.prirevik.titanempires2.game.map;

import com.prirevik.titanempires2.game.TileMap;
import com.prirevik.titanempires2.save.Terrain;

/** A map whose ground is drawn from a grid of cells on a terrain. */
public interface StrategyMap {
    TileMap getGrid();

    Terrain getTerrain();
}
