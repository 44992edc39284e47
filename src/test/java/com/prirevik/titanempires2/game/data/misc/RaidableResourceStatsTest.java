/*
 * Writes a raid table with rows out of level order and reads the percent array by reflection. The
 * check is that percents become fractions ordered by level, not by row.
 */
package com.prirevik.titanempires2.game.data.misc;

import com.prirevik.titanempires2.TestFiles;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;

public class RaidableResourceStatsTest {
    @Test
    public void percentagesBecomeFractionsByRow() throws Exception {
        new TestFiles().write("RaidableAmounts.tab",
                "LEVEL|STORAGE_STEAL_PERCENT|STORAGE_STEAL_CAP|TITANITE_STEAL_PERCENT|TITANITE_STEAL_CAP",
                "1|20|100000|8|1000",
                "0|25|50000|10|500");
        // The table has no getters yet, so its arrays are read directly.
        Field percents = RaidableResourceStats.class.getDeclaredField("stealPercents");
        percents.setAccessible(true);
        // The level 0 row's 25 comes first and the level 1 row's 20 second, each divided by 100.
        assertArrayEquals(new float[]{0.25f, 0.2f}, (float[]) percents.get(RaidableResourceStats.getInstance()), 0f);
    }
}
