package com.prirevik.titanempires2.effects;

/**
 * A patch of standing ripples: its rectangle in tiles, how many rings and how fast they move.
 */
public class RippleData {
    public final float x, y, width, height;
    public final int count;
    public final float speed;

    /**
     * Nothing is checked; RippleActor adds no rings for a count of zero or less.
     */
    public RippleData(float x, float y, float width, float height, int count, float speed) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.count = count;
        this.speed = speed;
    }
}
