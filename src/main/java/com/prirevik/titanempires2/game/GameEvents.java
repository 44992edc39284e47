/*
 * Keeps one open action in static fields. begin records its type, owner and a start time, setTime
 * can replace that time, and end or fail logs the record and clears the action. Only one action
 * can be open at a time, so a second begin overwrites the first.
 */
package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.save.ActionType;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Frames one game action the client runs on its own (begin, its time, end or fail), for the log. */
public final class GameEvents {
    private static final Logger LOG = Logger.getLogger(GameEvents.class.getName());
    private static ActionType action;
    private static long owner;
    private static long time;

    private GameEvents() {
    }

    /**
     * count and data are accepted but not stored.
     */
    public static void begin(ActionType type, long ownerId, int count, Object data) {
        action = type;
        owner = ownerId;
        time = System.currentTimeMillis();
    }

    public static void setTime(long actionTime) {
        time = actionTime;
    }

    public static void end() {
        LOG.fine(action + " by " + owner + " at " + time);
        action = null;
    }

    public static void fail(GameException e) {
        LOG.log(Level.WARNING, action + " by " + owner + " at " + time + " failed: " + e.getCode(), e);
        action = null;
    }
}
