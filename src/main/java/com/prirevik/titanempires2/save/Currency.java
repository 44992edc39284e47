package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as COPPER. */
public enum Currency {
    COPPER;

    private static final Currency[] VALUES = values();

    /** values() without a copy per call. */
    public static Currency[] cachedValues() {
        // The shared array is returned, so callers must not write into it.
        return VALUES;
    }
}
