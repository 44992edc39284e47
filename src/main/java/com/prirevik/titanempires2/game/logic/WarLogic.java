package com.prirevik.titanempires2.game.logic;

import java.util.concurrent.TimeUnit;

/** War round results. */
public final class WarLogic {
    /** How long (ms) after a round the zones' points take to flip to the winner. */
    public static final long POINT_FLIP_DURATION = TimeUnit.SECONDS.toMillis(10);

    private WarLogic() {
    }
}
