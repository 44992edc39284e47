/*
 * Holds one shared brawler stats object, loaded from BrawlerStats.tab with default section "TWO"
 * and a fixed set of stats that BaseUnitStats tracks.
 */
package com.prirevik.titanempires2.game.data.unit;

import java.util.EnumSet;

/**
 * Represents the unit data contained within the BrawlerStats.tab file.
 */
public class BrawlerStats extends BaseUnitStats {

    /**
     * Created eagerly when the class loads.
     */
    private static BrawlerStats instance = new BrawlerStats("TWO", "BrawlerStats.tab");

    public static BrawlerStats getInstance() {
        return instance;
    }

    protected BrawlerStats(String defaultSection, String filename) {
        // The superclass takes the filename first, so the arguments go in reverse of this
        // constructor's order.
        super(filename, defaultSection,
                EnumSet.of(UnitStat.DAMAGE, UnitStat.HP, UnitStat.RESEARCH_COST, UnitStat.TC_LEVEL,
                        UnitStat.RESEARCH_TIME, UnitStat.TRAINING_COST, UnitStat.ABILITY_MULTIPLIER,
                        UnitStat.DISPLAY));
    }
}
