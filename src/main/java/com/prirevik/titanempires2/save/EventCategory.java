package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NEWS. */
public enum EventCategory {
    NEWS;

    /**
     * This array is shared through cachedValues. Writing into it would change what pick returns
     * everywhere.
     */
    private static final EventCategory[] VALUES = values();

    /** values() without a copy per call. */
    public static EventCategory[] cachedValues() {
        return VALUES;
    }
}
