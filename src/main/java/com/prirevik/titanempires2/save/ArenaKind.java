package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NONE. */
public enum ArenaKind {
    NONE, BONUS_RAID_RESOURCES, TREASURE_CHEST_SALE;

    /**
     * Shared with every caller, so its elements must never be reassigned.
     */
    private static final ArenaKind[] VALUES = values();

    /** values() without a copy per call. */
    public static ArenaKind[] cachedValues() {
        return VALUES;
    }
}
