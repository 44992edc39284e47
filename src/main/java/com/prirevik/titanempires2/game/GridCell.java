package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.entities.Entity;

/** A hex cell of a battle field grid: its centre, its zone (-1 off the field) and its soldier. */
public class GridCell {
    public final int q;
    public final int r;
    public float x;
    public float y;
    /**
     * zone starts at 0 until set. Only -1 marks a cell off the field.
     */
    public int zone;
    public Entity soldier;

    public GridCell(int q, int r, float x, float y) {
        this.q = q;
        this.r = r;
        this.x = x;
        this.y = y;
    }
}
