package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum UnitType {
    /**
     * DEFAULT is ordinal 0 and ARCHER is 1; reordering changes both.
     */
    DEFAULT, ARCHER;

    private static final UnitType[] VALUES = values();

    /** values() without a copy per call. */
    public static UnitType[] cachedValues() {
        return VALUES;
    }
}
