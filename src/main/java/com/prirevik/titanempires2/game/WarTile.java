package com.prirevik.titanempires2.game;

/** A hex tile of the war map at (x, y), raised height levels (-1 is below ground). */
public class WarTile {
    public final int x;
    public final int y;
    /**
     * Mutable after construction.
     */
    public int height;

    public WarTile(int x, int y, int height) {
        this.x = x;
        this.y = y;
        this.height = height;
    }
}
