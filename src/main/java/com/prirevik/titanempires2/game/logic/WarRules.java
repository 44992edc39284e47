package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.Role;

/** Who may start a war, and the break between its rounds. */
public final class WarRules {
    /** The break between two rounds (ms): the intermission countdown runs this long after a round ends. */
    public static final long SEPARATOR = WarSchedule.intermissionDuration;

    private WarRules() {
    }

    /** The kingdom's ruler and elders start (and cancel) a war; the others ask them to. */
    public static boolean canRequestWar(GameContext player) {
        // Same roles as WarPermissions.canSetTargets; a null player is refused.
        return player != null && (player.getKingdomRole() == Role.RULER || player.getKingdomRole() == Role.ELDER);
    }
}
