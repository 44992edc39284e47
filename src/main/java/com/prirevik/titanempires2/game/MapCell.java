package com.prirevik.titanempires2.game;

/**
 * One cell of a map grid: its centre in world units, its ground (dirt, water) and the zone level
 * the cell lies in.
 */
public class MapCell {
    public float centerX;
    public float centerY;
    public boolean dirt;
    public boolean water;
    public int zoneLevel;

    /**
     * Only the water flag counts; dirt does not affect it.
     */
    public boolean isWater() {
        return water;
    }
}
