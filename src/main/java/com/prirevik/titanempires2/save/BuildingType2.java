package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as ROCK_1X1. */
public enum BuildingType2 {
    /**
     * The wire value is the position, so append new obstacle types at the end.
     */
    ROCK_1X1, ROCK_2X2, ROCK_2X2_2, ROCK_2X2_3, PARCHMENT_BUNDLE, CART, TREE_3X3_3_A;

    private static final BuildingType2[] VALUES = values();

    /** values() without a copy per call. */
    public static BuildingType2[] cachedValues() {
        return VALUES;
    }
}
