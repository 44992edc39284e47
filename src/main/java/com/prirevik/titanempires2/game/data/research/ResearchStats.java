package com.prirevik.titanempires2.game.data.research;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.titanempires2.save.ResearchType;

import java.util.ArrayList;
import java.util.List;

/**
 * Research levels from researchstats.tab, one row (numbered from 0) per research level: its
 * RESEARCH type, LEVEL, gold COST, research TIME in seconds and the research building's
 * BUILDING_LEVEL it needs.
 */
public class ResearchStats extends GeneralStats<Integer, ResearchColumn> {
    private static ResearchStats instance;

    /**
     * One String[] per row; lookups scan them in order.
     */
    private final List<String[]> rows = new ArrayList<>();

    private ResearchStats() {
        parseStats("researchstats.tab", Integer.class, ResearchColumn.class);
    }

    private static synchronized ResearchStats get() {
        if (instance == null) {
            instance = new ResearchStats();
        }
        return instance;
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
        // Rows are made up front so saveStat can fill any row by its index.
        for (int i = 0; i < numRows; i++) {
            rows.add(new String[ResearchColumn.values().length]);
        }
    }

    @Override
    protected void saveStat(Integer row, ResearchColumn column, String value) {
        // row is the 0-based row number; one at or past numRows throws.
        rows.get(row)[column.ordinal()] = value;
    }

    /** The cell of the given level of research, or null when the table lacks that level. */
    private static String cell(ResearchType type, int level, ResearchColumn column) {
        for (String[] r : get().rows) {
            // The first matching row wins, and LEVEL must read exactly as Integer.toString gives
            // it, so 03 does not match 3.
            if (type.name().equals(r[ResearchColumn.RESEARCH.ordinal()])
                    && Integer.toString(level).equals(r[ResearchColumn.LEVEL.ordinal()])) {
                return r[column.ordinal()];
            }
        }
        return null;
    }

    private static int intCell(ResearchType type, int level, ResearchColumn column) {
        String v = cell(type, level, column);
        // A missing level or a blank cell gives 0, so cost, time and building level all read 0.
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** The highest level the table has for the research; 0 when it has none. */
    public static int getMaxLevel(ResearchType type) {
        int max = 0;
        for (String[] r : get().rows) {
            if (type.name().equals(r[ResearchColumn.RESEARCH.ordinal()])) {
                // A blank or non-numeric LEVEL on a row of this research throws here.
                max = Math.max(max, Integer.parseInt(r[ResearchColumn.LEVEL.ordinal()]));
            }
        }
        return max;
    }

    public static int getRequiredBuildingLevel(ResearchType type, int level) {
        return intCell(type, level, ResearchColumn.BUILDING_LEVEL);
    }

    public static int getCost(ResearchType type, int level) {
        return intCell(type, level, ResearchColumn.COST);
    }

    /** In milliseconds. */
    public static long getResearchTime(ResearchType type, int level) {
        // Seconds to milliseconds in long arithmetic: 90 gives 90000.
        return intCell(type, level, ResearchColumn.TIME) * 1000L;
    }
}
