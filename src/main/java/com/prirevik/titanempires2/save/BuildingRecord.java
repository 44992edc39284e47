package com.prirevik.titanempires2.save;

/** Value type of AccountSnapshot.buildingsById, sent as its ordinal; unknown ordinals read as NONE. */
public enum BuildingRecord {
    /**
     * The ordinal is the wire value, so append new constants after NONE.
     */
    NONE;

    private static final BuildingRecord[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static BuildingRecord[] cachedValues() {
        return VALUES;
    }
}
