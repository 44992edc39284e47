package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum ItemType {
    /**
     * Item writes these as ordinals: DEFAULT is 0 and MANA_REGEN is 1. Append new constants rather
     * than reorder.
     */
    DEFAULT, MANA_REGEN;

    private static final ItemType[] VALUES = values();

    /** values() without a copy per call. */
    public static ItemType[] cachedValues() {
        return VALUES;
    }
}
