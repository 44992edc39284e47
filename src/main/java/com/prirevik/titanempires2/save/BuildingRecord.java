package com.prirevik.titanempires2.save;

public enum BuildingRecord {
    NONE;

    private static final BuildingRecord[] VALUES = values();

    public static BuildingRecord[] cachedValues() {
        return VALUES;
    }
}
