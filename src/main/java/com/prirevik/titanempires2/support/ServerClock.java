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
        // Shifts by now() minus the system clock. That shift is 0 while now() reads the system
        // clock, so the input comes back unchanged.
        return localMillis - System.currentTimeMillis() + now();
    }

    /** A server time (epoch ms) as a local clock reading; the inverse of toServerTime. */
    public static long toLocalTime(long serverMillis) {
        return serverMillis - now() + System.currentTimeMillis();
    }

    /** Whether two times fall on one server (UTC) day. */
    public static boolean isSameDay(long a, long b) {
        long day = 86_400_000L;
        // floorDiv keeps times before the epoch on the right day: -1 and 0 fall on different days,
        // while 0 and 86_399_999 fall on one.
        return Math.floorDiv(a, day) == Math.floorDiv(b, day);
    }

    /** The server's time now (epoch ms); elapsed times shown to the player are taken from it. */
    public static long serverTime() {
        return now();
    }

    /** A server time (epoch ms) as the local clock reading that countdowns run against. */
    public static long formatTime(Long serverMillis) {
        // serverMillis is unboxed, so null throws.
        return toLocalTime(serverMillis);
    }
}
