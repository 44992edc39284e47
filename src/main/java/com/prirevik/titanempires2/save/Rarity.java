package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as COMMON. */
public enum Rarity {
    /**
     * Decoding is by position, so inserting or reordering constants shifts every later ordinal.
     */
    COMMON, RARE, EPIC, LEGENDARY;

    private static final Rarity[] VALUES = values();

    /** values() without a copy per call. */
    public static Rarity[] cachedValues() {
        return VALUES;
    }
}
