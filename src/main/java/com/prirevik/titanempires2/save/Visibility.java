package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as PRIVATE. */
public enum Visibility {
    PRIVATE;

    /**
     * One shared array: writing into it changes it for every caller.
     */
    private static final Visibility[] VALUES = values();

    /** values() without a copy per call. */
    public static Visibility[] cachedValues() {
        return VALUES;
    }
}
