package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NONE. */
public enum EventKind {
    NONE;

    /**
     * This array is shared through cachedValues. Writing into it would change what pick returns
     * everywhere.
     */
    private static final EventKind[] VALUES = values();

    /** values() without a copy per call. */
    public static EventKind[] cachedValues() {
        return VALUES;
    }
}
