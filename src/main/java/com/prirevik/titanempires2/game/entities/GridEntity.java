package com.prirevik.titanempires2.game.entities;

/**
 * An entity that covers a square of tiles: size tiles a side from (column, row). Its position is
 * the centre of that square.
 */
public class GridEntity extends Entity {
    /**
     * Starts at 1, so an entity never given a size still covers one tile.
     */
    private int size = 1;
    private int column;
    private int row;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /** Sets the first tile; the city's tile map turns it into a position when the entity joins. */
    public void setTile(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
