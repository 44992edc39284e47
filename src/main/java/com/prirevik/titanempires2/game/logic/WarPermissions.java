package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.Role;

import com.prirevik.titanempires2.game.model.UserData;

/** Who may change the kingdom's war setup. */
public final class WarPermissions {
    private WarPermissions() {
    }

    /** A player may move their own war base; the kingdom's leaders may move every member's. */
    public static boolean canMoveBase(long baseOwnerId, UserData user) {
        // The owner check compares ids; the leader check uses the user's account and its kingdom
        // role. A null user may do nothing.
        return user != null && (user.getId() == baseOwnerId || canSetTargets(user.getAccount()));
    }

    /** Only the kingdom's leaders (its ruler and elders) mark the zones to attack. */
    public static boolean canSetTargets(GameContext player) {
        return player != null && (player.getKingdomRole() == Role.RULER || player.getKingdomRole() == Role.ELDER);
    }
}
