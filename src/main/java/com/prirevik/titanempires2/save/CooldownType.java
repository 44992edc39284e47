package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum CooldownType {
    /**
     * Add constants only at the end; reordering shifts every stored ordinal.
     */
    DEFAULT, TREASURE_REWARD;

    private static final CooldownType[] VALUES = values();

    /** values() without a copy per call. */
    public static CooldownType[] cachedValues() {
        return VALUES;
    }
}
