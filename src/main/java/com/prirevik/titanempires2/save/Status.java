package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as UNASSIGNED. */
public enum Status {
    /**
     * Append only. Ordinals are the wire values, and UNASSIGNED at 0 is the fallback.
     */
    UNASSIGNED, BOTTOM, CENTER, LEFT, RIGHT, TOP;

    private static final Status[] VALUES = values();

    /** values() without a copy per call. */
    public static Status[] cachedValues() {
        return VALUES;
    }
}
