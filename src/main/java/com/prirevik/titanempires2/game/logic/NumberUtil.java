package com.prirevik.titanempires2.game.logic;

/** Small number helpers for the battle screens. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The value kept between min and max, both included. */
    public static int clamp(int value, int min, int max) {
        // Same rule as GameMath.clamp: min wins when min exceeds max.
        return Math.max(min, Math.min(max, value));
    }
}
