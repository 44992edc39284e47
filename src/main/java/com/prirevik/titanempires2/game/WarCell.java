package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.entities.WarPoint;

/** A cell of the war map; point is the war point standing in it, or null. */
public class WarCell {
    /**
     * null while no war point stands here; WarMap creates every cell empty.
     */
    public WarPoint point;
}
