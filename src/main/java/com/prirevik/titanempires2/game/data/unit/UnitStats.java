package com.prirevik.titanempires2.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.EnumMap;
import java.util.Map;

/**
 * What each unit type looks like, from UnitStats.tab: its art, whether it is drawn compact (its
 * health bar sits low) and whether it is a hero.
 */
public class UnitStats extends GeneralStats<UnitType2, UnitStats.Column> {
    /** Table columns. */
    public enum Column {
        REP, COMPACT, HERO
    }

    /**
     * Built when the class loads, so an unreadable table fails class initialisation.
     */
    private static final UnitStats instance = new UnitStats("UnitStats.tab");

    private final Map<UnitType2, EnumMap<Column, String>> rows = new EnumMap<>(UnitType2.class);

    protected UnitStats(String file) {
        parseStats(file, UnitType2.class, Column.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(UnitType2 type, Column column, String value) {
        if (!value.isEmpty()) {
            // Blank cells are not stored, so get returns null and the fallbacks below apply.
            rows.computeIfAbsent(type, t -> new EnumMap<>(Column.class)).put(column, value);
        }
    }

    private static String get(UnitType2 type, Column column) {
        Map<Column, String> row = instance.rows.get(type);
        return row == null ? null : row.get(column);
    }

    /** The unit's art; a type without a row is drawn as DEFAULT. The art is the same at every level. */
    public static RepDescriptor getRep(UnitType2 type, int level) {
        String spec = get(type, Column.REP);
        // The DEFAULT row is the fallback; without it the descriptor gets null.
        return new RepDescriptor(spec != null ? spec : get(UnitType2.DEFAULT, Column.REP));
    }

    public static boolean isCompact(UnitType2 type) {
        // Only the exact text 1 counts; true, yes or 1.0 read as false.
        return "1".equals(get(type, Column.COMPACT));
    }

    public static boolean isHero(UnitType2 type) {
        // A type without a row or a HERO cell is not a hero.
        return "1".equals(get(type, Column.HERO));
    }
}
