package com.prirevik.titanempires2.game.logic;

/**
 * A war base's difficulty; WarBase stores it by ordinal.
 */
public enum Difficulty {
    ONE;

    private static final Difficulty[] VALUES = values();

    public static Difficulty[] cachedValues() {
        return VALUES;
    }
}
