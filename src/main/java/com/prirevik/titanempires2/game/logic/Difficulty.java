package com.prirevik.titanempires2.game.logic;

/**
 * A war base's difficulty; WarBase stores it by ordinal.
 */
public enum Difficulty {
    ONE, TWO, THREE, FOUR, FIVE;

    /** A base's rating (mmr times the multiplier) at which each level after ONE begins. */
    private static final float[] LEVEL_STARTS = {800f, 1200f, 1600f, 2000f};

    private static final Difficulty[] VALUES = values();

    public static Difficulty[] cachedValues() {
        return VALUES;
    }

    /** A base's difficulty from its rating scaled by the player's war multiplier. */
    public static Difficulty compute(Float mmr, float multiplier) {
        // mmr is unboxed here, so a null mmr throws.
        float rating = mmr * multiplier;
        int level = 0;
        // Counts thresholds reached: rating 1300 passes 800 and 1200, giving THREE.
        while (level < LEVEL_STARTS.length && rating >= LEVEL_STARTS[level]) {
            level++;
        }
        return VALUES[level];
    }
}
