package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;

final class OfferTimers {
    private OfferTimers() {
    }

    /** Seconds left on the offer timer named key; 0 once it has run out or if it never started. */
    static int getEndTime(GameContext ctx, String key, long now) {
        Long end = ctx.offerEnds.get(key);
        // Whole seconds, truncated: 1999 ms left gives 1.
        return end == null ? 0 : (int) Math.max(0, (end - now) / 1000);
    }
}
