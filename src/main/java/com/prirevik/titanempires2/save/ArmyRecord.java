package com.prirevik.titanempires2.save;

public enum ArmyRecord {
    ONE;

    private static final ArmyRecord[] VALUES = values();

    public static ArmyRecord[] cachedValues() {
        return VALUES;
    }
}
