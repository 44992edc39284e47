/*
 * Writes research and unit-research start and finish events as INFO lines to a java.util.logging
 * logger named after this class. Each method only builds one string by concatenation and logs it,
 * so the enum arguments appear by their toString.
 */
package com.prirevik.titanempires2.support;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.logging.Logger;

/** Records game events for analysis (to the log); never fails the game. */
public final class Analytics {
    private static final Logger LOG = Logger.getLogger(Analytics.class.getName());

    /**
     * Only static methods; the class is never instantiated.
     */
    private Analytics() {
    }

    /**
     * endTime is logged as passed in, with no conversion or check against the clock.
     */
    public static void trackResearch(ResearchType research, long townId, int level, long endTime) {
        LOG.info("research start " + research + " town " + townId + " level " + level + " ends " + endTime);
    }

    public static void trackUnitResearch(UnitType2 unit, long townId, int level, long endTime) {
        LOG.info("unit research start " + unit + " town " + townId + " level " + level + " ends " + endTime);
    }

    public static void trackFinish(ResearchType research, long townId) {
        LOG.info("research finish " + research + " town " + townId);
    }

    public static void trackUnitFinish(UnitType2 unit, long townId) {
        LOG.info("unit research finish " + unit + " town " + townId);
    }
}
