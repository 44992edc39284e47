package com.prirevik.titanempires2.save;

/** AchievementProgress.tag, sent as its ordinal; unknown ordinals read as NONE. */
public enum SlotTag {
    /**
     * Only ordinal 0 exists, so every decoded tag is NONE.
     */
    NONE;

    private static final SlotTag[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static SlotTag[] cachedValues() {
        return VALUES;
    }
}
