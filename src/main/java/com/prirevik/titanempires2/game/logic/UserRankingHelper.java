package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.save.Rank;

/**
 * The battle ranking ladder. RANK levels count up from 1; past level 49 a player moves on to
 * MASTER 25, whose levels count down to 1, and master level 1 leads to GRANDMASTER, which has no
 * levels and counts crowns instead of points.
 */
public final class UserRankingHelper {
    /** The lowest master level: a master there cannot drop further. */
    public static final int LOWEST_MASTER_LEVEL = 25;

    private UserRankingHelper() {
    }

    /**
     * The points that fill a level's bar and promote. Ranks need more points the higher they
     * go; every master level needs the same. Grandmasters have no bar (0).
     */
    public static int getRankThreshold(Rank rank, int level) {
        switch (rank) {
            case RANK:
                // Level 1 needs 30 points, level 10 needs 75; negative levels count as 0.
                return 25 + 5 * Math.max(0, level);
            case MASTER:
                return 500;
            default:
                return 0;
        }
    }

    /** Only masters above the lowest master level drop a level when their points fall below zero. */
    public static boolean canDemote(Rank rank, int level) {
        // Level 25 is the lowest master level; smaller numbers are higher, since master levels
        // count down.
        return rank == Rank.MASTER && level < LOWEST_MASTER_LEVEL;
    }
}
