package com.prirevik.titanempires2.save;

/** How hard a crossroads location is, sent by ordinal; the orb shows ordinal + 1. An unknown ordinal reads as LEVEL_1. */
public enum LocationLevel {
    /**
     * Declaration order is the wire ordinal, so add levels only at the end.
     */
    LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10;

    private static final LocationLevel[] VALUES = values();

    /** values() without a copy per call. */
    public static LocationLevel[] cachedValues() {
        return VALUES;
    }
}
