package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.UserData;

/** Who may change the kingdom's war setup. */
public final class WarPermissions {
    private WarPermissions() {
    }

    /** A player may move only their own war base. */
    public static boolean canMoveBase(long baseOwnerId, UserData user) {
        return user != null && user.getId() == baseOwnerId;
    }
}
