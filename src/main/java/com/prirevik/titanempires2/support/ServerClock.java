package com.prirevik.titanempires2.support;

/** The game's clock; times are epoch milliseconds. */
public final class ServerClock {
    private ServerClock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** A local clock reading (epoch ms) as server time, shifted as now() is. */
    public static long toServerTime(long localMillis) {
        return localMillis - System.currentTimeMillis() + now();
    }
}
