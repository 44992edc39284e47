package com.prirevik.titanempires2.game.logic;

import java.util.concurrent.TimeUnit;

/** The war's fixed phase lengths. */
public final class WarSchedule {
    /** How long the break between two war rounds lasts, in ms. */
    public static final long intermissionDuration = TimeUnit.HOURS.toMillis(1);

    private WarSchedule() {
    }
}
