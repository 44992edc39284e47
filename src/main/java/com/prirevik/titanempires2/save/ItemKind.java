package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum ItemKind {
    DEFAULT;

    /**
     * Callers share this one array; writing into it changes every later lookup.
     */
    private static final ItemKind[] VALUES = values();

    /** values() without a copy per call. */
    public static ItemKind[] cachedValues() {
        return VALUES;
    }
}
