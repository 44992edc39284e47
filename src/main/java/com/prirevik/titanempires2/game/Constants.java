package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.ResourceType;

/** Reads a game constant; the values are GameConstants'. */
public final class Constants {
    private Constants() {
    }

    public static int get(ResourceType constant) {
        // A constant the server did not send reads as 0.
        return GameConstants.getValue(constant);
    }
}
