package com.prirevik.titanempires2.game.data.building;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-level stats of one building type, from a table keyed by level whose rows stand in the file's
 * default section. Only the given columns are kept.
 */
public abstract class BaseBuildingStats extends GeneralStats<Integer, BuildingColumn> {
    private final EnumSet<BuildingColumn> columns;
    private final Map<Integer, EnumMap<BuildingColumn, Float>> levels = new HashMap<>();

    protected BaseBuildingStats(String file, String defaultSection, EnumSet<BuildingColumn> columns) {
        // This must be set before parseStats, because saveStat reads it while the file is parsed.
        this.columns = columns;
        parseStats(file, Integer.class, BuildingColumn.class);
        // The default section is read after the main table, so its cells overwrite earlier ones
        // for the same level and column.
        loadSubsection(defaultSection, null);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(Integer level, BuildingColumn column, String value) {
        // Columns not asked for and empty cells are not stored; text that is not a number throws
        // NumberFormatException.
        if (columns.contains(column) && !value.isEmpty()) {
            levels.computeIfAbsent(level, l -> new EnumMap<>(BuildingColumn.class)).put(column, Float.parseFloat(value));
        }
    }
}
