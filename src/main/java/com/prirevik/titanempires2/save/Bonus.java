package com.prirevik.titanempires2.save;

/** LevelStatus.bonus, sent as its ordinal; unknown ordinals read as NONE. */
public enum Bonus {
    /**
     * Sent by ordinal, so add constants only at the end.
     */
    NONE;

    private static final Bonus[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static Bonus[] cachedValues() {
        return VALUES;
    }
}
