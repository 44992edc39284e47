package com.prirevik.titanempires2.game.data.unit;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-level stats of one unit type, from a table keyed by level whose rows stand in the file's
 * default section. Only the given columns are kept.
 */
public abstract class BaseUnitStats extends GeneralStats<Integer, UnitStat> {
    private final EnumSet<UnitStat> columns;
    /**
     * Blank cells and columns not listed are never stored, so a lookup of them returns null.
     */
    private final Map<Integer, EnumMap<UnitStat, Float>> levels = new HashMap<>();

    protected BaseUnitStats(String file, String defaultSection, EnumSet<UnitStat> columns) {
        // Set before the table is read, because saveStat checks it for every cell.
        this.columns = columns;
        parseStats(file, Integer.class, UnitStat.class);
        loadSubsection(defaultSection, null);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(Integer level, UnitStat column, String value) {
        if (columns.contains(column) && !value.isEmpty()) {
            // A later cell for the same level and column replaces the earlier one.
            levels.computeIfAbsent(level, l -> new EnumMap<>(UnitStat.class)).put(column, Float.parseFloat(value));
        }
    }
}
