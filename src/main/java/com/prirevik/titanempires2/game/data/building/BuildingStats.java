package com.prirevik.titanempires2.game.data.building;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.entities.WallDirection;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;

import java.util.EnumMap;
import java.util.Map;

/**
 * What each building type looks like and covers, from BuildingStats.tab: its size in tiles, the
 * art of the building, its foundation, scaffolding, ground patch and fill, its attack and effect
 * ranges in tiles, and the timestamp key of its collections. A [WAR] section holds the art that
 * differs on the war biomes.
 */
public class BuildingStats extends GeneralStats<BuildingType, BuildingStats.Column> {
    /** Table columns. */
    public enum Column {
        SIZE, REP, FOUNDATION, SCAFFOLD_BACK, SCAFFOLD_FRONT, PATCH, FILL, ATTACK_RANGE, EFFECT_RANGE, TIMESTAMP
    }

    /**
     * This must be declared before castleRange, whose initialiser reads instance through
     * getEffectRange.
     */
    private static final BuildingStats instance = new BuildingStats("BuildingStats.tab");
    /** The empire castle's effect range, in tiles: the ground drawn around it on a terrain-only map. */
    public static float castleRange = getEffectRange(BuildingType.EMPIRE_CASTLE);

    private final Map<BuildingType, EnumMap<Column, String>> rows = new EnumMap<>(BuildingType.class);
    private final Map<BuildingType, EnumMap<Column, String>> warRows = new EnumMap<>(BuildingType.class);
    private boolean readingWar;

    protected BuildingStats(String file) {
        parseStats(file, BuildingType.class, Column.class);
        // Switched after the main table, so rows read from the WAR section go to warRows.
        readingWar = true;
        loadSubsection("WAR", null);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(BuildingType type, Column column, String value) {
        // Empty cells are not stored, so get falls back to the DEFAULT row for them.
        if (!value.isEmpty()) {
            (readingWar ? warRows : rows).computeIfAbsent(type, t -> new EnumMap<>(Column.class)).put(column, value);
        }
    }

    private static String get(BuildingType type, Column column) {
        Map<Column, String> row = instance.rows.get(type);
        // A missing row or cell falls back to the DEFAULT row, which may itself lack the column
        // and give null.
        if (row == null || row.get(column) == null) {
            row = instance.rows.get(BuildingType.DEFAULT);
        }
        return row == null ? null : row.get(column);
    }

    private static RepDescriptor rep(String spec) {
        // In the table, ";" separates parts the same way "," does.
        return spec == null ? null : new RepDescriptor(spec.replace(";", ","));
    }

    private static float number(BuildingType type, Column column) {
        String value = get(type, column);
        // A missing cell reads as 0; text that is not a number throws NumberFormatException.
        return value == null ? 0F : Float.parseFloat(value);
    }

    /** The building's art; the war biomes use the [WAR] row of the type when it has one. */
    public static RepDescriptor getRep(BuildingType type, int level, Biome biome) {
        // Every biome other than PLAINS uses the war art. A WAR row with no REP falls back to the
        // main row.
        if (biome != Biome.PLAINS) {
            Map<Column, String> war = instance.warRows.get(type);
            if (war != null && war.get(Column.REP) != null) {
                return rep(war.get(Column.REP));
            }
        }
        return rep(get(type, Column.REP));
    }

    /** The ground patch under the building, or null when it has none. */
    public static RepDescriptor getGroundPatchRep(BuildingType type, int level, Biome biome) {
        // There is no DEFAULT fallback here, unlike get.
        Map<Column, String> row = instance.rows.get(type);
        return row == null ? null : rep(row.get(Column.PATCH));
    }

    public static RepDescriptor getScaffoldRep(BuildingType type, boolean front) {
        return rep(get(type, front ? Column.SCAFFOLD_FRONT : Column.SCAFFOLD_BACK));
    }

    public static RepDescriptor getFoundationRep(BuildingType type, int level) {
        return rep(get(type, Column.FOUNDATION));
    }

    /** The wall piece that joins the given neighbours: the WALL row's art with the direction appended. */
    public static RepDescriptor getWallRep(WallDirection direction, int level) {
        return rep(get(BuildingType.WALL, Column.REP) + "_" + direction.name());
    }

    /** What the building stores, drawn over it; the region is the same at any fill. */
    public static RepDescriptor getFillRep(BuildingType type, int level, long stored) {
        Map<Column, String> row = instance.rows.get(type);
        // There is no DEFAULT fallback here, and the result is EMPTY rather than null.
        return row == null || row.get(Column.FILL) == null ? RepDescriptor.EMPTY : rep(row.get(Column.FILL));
    }

    public static float getAttackRange(BuildingType type) {
        return number(type, Column.ATTACK_RANGE);
    }

    public static float getEffectRange(BuildingType type) {
        return number(type, Column.EFFECT_RANGE);
    }

    /** Tiles a side. */
    public static int getSize(BuildingType type) {
        // Truncates toward zero, so "2.9" gives 2.
        return (int) number(type, Column.SIZE);
    }

    /** The key under which the time of the building's last collection is kept. */
    public static String getTimestampKey(BuildingType type) {
        return get(type, Column.TIMESTAMP);
    }
}
