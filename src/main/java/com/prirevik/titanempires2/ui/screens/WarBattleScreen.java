package com.prirevik.titanempires2.ui.screens;

import java.util.concurrent.TimeUnit;

/** The war's battle limits. */
public final class WarBattleScreen {
    /** A war battle lasts at most this long (ms); a round's results wait for the last battle to end. */
    public static final long BATTLE_LIMIT_LOCKOUT = TimeUnit.MINUTES.toMillis(3);

    /**
     * Holds only constants; not instantiated.
     */
    private WarBattleScreen() {
    }
}
