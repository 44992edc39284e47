package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ArenaKind;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.EnumMap;
import java.util.Map;

/** Timed events (such as the treasure chest sale) and when each ends, in server epoch ms. */
public final class EventManager {
    /**
     * An event with no entry here reads as ended.
     */
    public static final Map<ArenaKind, Long> endTimes = new EnumMap<>(ArenaKind.class);
    /** The values the running events carry; one not sent reads as 1 (no multiplying). */
    public static final Map<EventValue, Integer> values = new EnumMap<>(EventValue.class);

    private EventManager() {
    }

    /** 0 when the event is not scheduled. */
    public static long getEndTime(ArenaKind kind) {
        return endTimes.getOrDefault(kind, 0L);
    }

    public static int getValue(EventValue value) {
        return values.getOrDefault(value, 1);
    }

    /** Whether the event runs now; every player takes part. */
    public static boolean isActive(ArenaKind kind, GameContext player) {
        // Strictly before the end: with end 1000, it runs at 999 but not at 1000.
        return ServerClock.now() < getEndTime(kind);
    }
}
