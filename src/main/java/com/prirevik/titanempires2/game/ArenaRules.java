package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ArenaKind;

/** Whether a timed event runs for the player, and its values, as EventManager keeps them. */
public final class ArenaRules {
    private ArenaRules() {
    }

    public static boolean isActive(ArenaKind kind, GameContext player) {
        // Forwards only. EventManager.isActive does not look at the player.
        return EventManager.isActive(kind, player);
    }

    public static int getValue(EventValue value) {
        return EventManager.getValue(value);
    }
}
