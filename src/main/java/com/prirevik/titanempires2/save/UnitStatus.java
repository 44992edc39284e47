package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as ACTIVE. */
public enum UnitStatus {
    ACTIVE;

    /**
     * Shared array: writing into it changes it for every caller.
     */
    private static final UnitStatus[] VALUES = values();

    /** values() without a copy per call. */
    public static UnitStatus[] cachedValues() {
        return VALUES;
    }
}
