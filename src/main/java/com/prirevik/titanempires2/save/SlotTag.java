package com.prirevik.titanempires2.save;

public enum SlotTag {
    NONE;

    private static final SlotTag[] VALUES = values();

    public static SlotTag[] cachedValues() {
        return VALUES;
    }
}
