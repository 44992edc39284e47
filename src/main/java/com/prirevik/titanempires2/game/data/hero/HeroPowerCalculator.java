package com.prirevik.titanempires2.game.data.hero;

import com.prirevik.titanempires2.game.data.research.ResearchStats;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.save.ResearchType;

/** A hero's power: the levels of the hero research finished for it, out of all hero research levels. */
public final class HeroPowerCalculator {
    private HeroPowerCalculator() {
    }

    public static int calculate(Hero hero) {
        int power = 0;
        // Sums every level in the map, whatever research it belongs to.
        for (int level : hero.researchLevels.values()) {
            power += level;
        }
        return power;
    }

    /** Sum of the table's top levels of every research that is not unit research; at least 1. */
    public static int maxPower() {
        int max = 0;
        for (ResearchType type : ResearchType.cachedValues()) {
            // Unit research is left out.
            if (!ResearchLogic.hasUnit(type)) {
                max += ResearchStats.getMaxLevel(type);
            }
        }
        // The floor of 1 keeps power divided by maxPower defined even when no research counts.
        return Math.max(1, max);
    }
}
