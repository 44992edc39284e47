package com.prirevik.titanempires2.game.logic;

/** The diamond price of skipping a wait: one diamond per started minute left. */
public final class DiamondCost {
    private DiamondCost() {
    }

    /** Milliseconds left until end; 0 once it has passed. */
    public static long remainingTime(long end, long now) {
        return Math.max(0L, end - now);
    }

    public static int diamonds(long millis) {
        // Rounds up: 60001 ms cost 2 diamonds, 0 ms costs 0.
        return (int) ((millis + 59999L) / 60000L);
    }
}
