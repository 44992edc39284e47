package com.prirevik.titanempires2.save;

/** Value type of AccountSnapshot.armyById, sent as its ordinal; unknown ordinals read as ONE. */
public enum ArmyRecord {
    ONE;

    /**
     * Built once, because values() returns a new array on every call.
     */
    private static final ArmyRecord[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static ArmyRecord[] cachedValues() {
        return VALUES;
    }
}
