package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum EventFlag {
    DEFAULT;

    /**
     * This array is shared through cachedValues. Writing into it would change what pick returns
     * everywhere.
     */
    private static final EventFlag[] VALUES = values();

    /** values() without a copy per call. */
    public static EventFlag[] cachedValues() {
        return VALUES;
    }
}
