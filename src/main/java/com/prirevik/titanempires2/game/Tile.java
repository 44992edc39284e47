package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.entities.GameEntity;

/**
 * A tile of a city's map at (column, row). It holds up to two entities: primary is the first that
 * stands on it, secondary a second one sharing it.
 */
public class Tile extends MapCell {
    public final int column;
    public final int row;
    /**
     * The first entity to stand here. When it leaves, secondary moves up into this slot.
     */
    public GameEntity primary;
    public GameEntity secondary;

    /**
     * centerX and centerY are fields of MapCell and hold the world position of the tile's centre.
     */
    public Tile(int column, int row, float centerX, float centerY) {
        this.column = column;
        this.row = row;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
