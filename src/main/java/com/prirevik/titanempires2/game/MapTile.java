package com.prirevik.titanempires2.game;

/** A map tile; edgeFlags has a bit set for each edge a neighbouring tile covers (2, 4, 8, 16). */
public class MapTile {
    /**
     * Flags combine by OR: edges 2 and 8 together give 10.
     */
    public int edgeFlags;
}
