package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as ARENA. */
public enum BattleArena {
    ARENA;

    /**
     * Built once, so cachedValues avoids the copy that values() makes.
     */
    private static final BattleArena[] VALUES = values();

    /** values() without a copy per call. */
    public static BattleArena[] cachedValues() {
        return VALUES;
    }
}
