package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NONE. */
public enum Achievement3 {
    NONE, HERO_CAPTAIN;

    private static final Achievement3[] VALUES = values();

    /** values() without a copy per call. */
    public static Achievement3[] cachedValues() {
        return VALUES;
    }
}
