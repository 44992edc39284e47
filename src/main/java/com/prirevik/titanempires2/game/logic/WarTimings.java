package com.prirevik.titanempires2.game.logic;

import java.util.concurrent.TimeUnit;

/** Delays of the war's rounds as the replays see them. */
public final class WarTimings {
    /** A round starts this long (ms) after its offset from the war's start. */
    public static final long ROUND_START_DELAY = TimeUnit.SECONDS.toMillis(30);

    private WarTimings() {
    }
}
