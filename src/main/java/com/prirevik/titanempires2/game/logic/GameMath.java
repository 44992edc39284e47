package com.prirevik.titanempires2.game.logic;

/** Small number helpers for game rules. */
public final class GameMath {
    private GameMath() {
    }

    /** value held within min..max. */
    public static int clamp(int value, int min, int max) {
        // If min exceeds max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }
}
