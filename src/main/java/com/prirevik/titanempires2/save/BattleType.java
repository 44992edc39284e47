package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as BATTLE. */
public enum BattleType {
    BATTLE;

    private static final BattleType[] VALUES = values();

    /** values() without a copy per call. */
    public static BattleType[] cachedValues() {
        return VALUES;
    }
}
