package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum Category {
    /**
     * Sent by ordinal, so add constants only at the end.
     */
    DEFAULT;

    private static final Category[] VALUES = values();

    /** values() without a copy per call. */
    public static Category[] cachedValues() {
        return VALUES;
    }
}
