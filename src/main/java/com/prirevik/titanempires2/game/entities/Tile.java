package com.prirevik.titanempires2.game.entities;

/** A bare tile of the map taken as an entity, so an effect (a selection ring) can stand on it. */
public class Tile extends Entity {
    /**
     * Final: a Tile stands for one cell for its whole life, so another cell needs a new Tile.
     */
    private final int column;
    private final int row;

    public Tile(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
