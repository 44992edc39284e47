package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum CurrencyKind {
    DEFAULT;

    private static final CurrencyKind[] VALUES = values();

    /** values() without a copy per call. */
    public static CurrencyKind[] cachedValues() {
        // This returns the one shared array, so callers must leave it unchanged.
        return VALUES;
    }
}
