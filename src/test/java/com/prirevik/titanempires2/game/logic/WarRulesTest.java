/*
 * Checks that only rulers and elders may request wars and set targets, with a null player refused.
 * A rating times a multiplier picks the highest difficulty whose start it reaches.
 */
package com.prirevik.titanempires2.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.Role;
import org.junit.Test;

/** The war's rules: who starts a war and marks targets, and how a base's rating becomes its difficulty. */
public class WarRulesTest {
    /**
     * Builds a fresh player holding only the given kingdom role.
     */
    private static GameContext player(Role role) {
        GameContext player = new GameContext();
        player.setKingdomRole(role);
        return player;
    }

    @Test
    public void onlyTheRulerAndEldersStartWarsAndMarkTargets() {
        for (Role role : Role.values()) {
            boolean leader = role == Role.RULER || role == Role.ELDER;
            // The role's name is the assertion message, so a failure shows which role broke the
            // rule.
            assertEquals(role.name(), leader, WarRules.canRequestWar(player(role)));
            assertEquals(role.name(), leader, WarPermissions.canSetTargets(player(role)));
        }
        assertFalse(WarRules.canRequestWar(null));
    }

    @Test
    public void aRatingScaledByTheMultiplierPicksTheLevelWhoseStartItReached() {
        assertEquals(Difficulty.ONE, Difficulty.compute(799.9f, 1f));
        // 799.9 stays at ONE while 800 reaches TWO, so a level's start counts as reached.
        assertEquals(Difficulty.TWO, Difficulty.compute(800f, 1f));
        // 1000 × 2 = 2000 reaches FIVE.
        assertEquals(Difficulty.FIVE, Difficulty.compute(1000f, 2f));
        // A very high rating stays at FIVE, the top level.
        assertEquals(Difficulty.FIVE, Difficulty.compute(99999f, 1f));
        // 1300 × 0.5 = 650 is below 800, so the result is ONE.
        assertTrue(Difficulty.compute(1300f, 0.5f) == Difficulty.ONE);
    }
}
