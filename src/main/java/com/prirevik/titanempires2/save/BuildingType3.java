package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as BATTLE. */
public enum BuildingType3 {
    /**
     * Sent by ordinal, so add constants only at the end.
     */
    BATTLE;

    private static final BuildingType3[] VALUES = values();

    /** values() without a copy per call. */
    public static BuildingType3[] cachedValues() {
        return VALUES;
    }
}
