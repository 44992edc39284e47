package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.ArenaKind;

/** Timed events as the battle screens ask about them; EventManager keeps them. */
public final class SpecialEvents {
    private SpecialEvents() {
    }

    /** Whether the event runs now; every player takes part. */
    public static boolean isActive(ArenaKind kind, UserData user) {
        // The user is not passed on, so every player gets the same answer.
        return EventManager.isActive(kind, null);
    }

    public static int getValue(EventValue value) {
        return EventManager.getValue(value);
    }
}
