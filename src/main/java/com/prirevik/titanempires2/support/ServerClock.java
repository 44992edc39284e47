package com.prirevik.titanempires2.support;

/** The game's clock; times are epoch milliseconds. */
public final class ServerClock {
    private ServerClock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
