/*
 * Loads skillstats.tab once into a lazily created singleton and answers skill values through
 * static methods. The constructor's parse fills, through saveStat, one twelve-float array per
 * BonusType. value and percent then read that array by position, three slots for each value n:
 * slot (n-1)*3 is the base, the next is the per-level step and the one after is the percent flag.
 * The valueAtLevelN methods take the level as an argument, while the currentValueN methods use the
 * level stored in a Cost.
 */
package com.prirevik.titanempires2.game.data.hero.skills;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.titanempires2.save.BonusType;
import com.prirevik.titanempires2.save.Cost;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hero skill values from skillstats.tab, one row per skill: each of a skill's four values is
 * BASE_n + PER_LEVEL_n * level, and PERCENT_n (1 or 0) says whether it shows as a percentage.
 */
public class SkillStats extends GeneralStats<BonusType, SkillColumn> {
    /**
     * Created on the first call of get(); get is synchronized, so concurrent first calls still
     * make only one instance.
     */
    private static SkillStats instance;

    /**
     * Keyed by skill; each array holds one float per SkillColumn, indexed by the column's ordinal.
     */
    private final Map<BonusType, float[]> rows = new EnumMap<>(BonusType.class);

    private SkillStats() {
        parseStats("skillstats.tab", BonusType.class, SkillColumn.class);
    }

    private static synchronized SkillStats get() {
        if (instance == null) {
            instance = new SkillStats();
        }
        return instance;
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(BonusType row, SkillColumn column, String value) {
        // A skill's array is made when its first cell arrives, and any cell never saved stays 0.
        float[] r = rows.computeIfAbsent(row, k -> new float[SkillColumn.values().length]);
        // An empty cell reads as 0, so a blank PER_LEVEL cell makes the value the same at every
        // level; text that is not a number makes Float.parseFloat throw NumberFormatException.
        r[column.ordinal()] = value.isEmpty() ? 0f : Float.parseFloat(value);
    }

    /** n is 1 to 4; a skill missing from the table has all values 0. */
    private static float value(BonusType type, int n, int level) {
        float[] r = get().rows.get(type);
        // Example: with base 5, per-level step 2 and level 3, the result is 5 + 2 * 3 = 11. An n
        // outside 1 to 4 indexes outside the array.
        return r == null ? 0f : r[(n - 1) * 3] + r[(n - 1) * 3 + 1] * level;
    }

    private static boolean percent(BonusType type, int n) {
        float[] r = get().rows.get(type);
        // Any nonzero flag counts as a percentage, and a skill with no row never does.
        return r != null && r[(n - 1) * 3 + 2] != 0f;
    }

    /**
     * The number in the name is the value's index, 1 to 4, not a level; the level is the argument.
     */
    public static float valueAtLevel1(BonusType type, int level) {
        return value(type, 1, level);
    }

    public static float valueAtLevel2(BonusType type, int level) {
        return value(type, 2, level);
    }

    public static float valueAtLevel3(BonusType type, int level) {
        return value(type, 3, level);
    }

    public static float valueAtLevel4(BonusType type, int level) {
        return value(type, 4, level);
    }

    /**
     * Reads value 1 at the level stored in the Cost.
     */
    public static float currentValue1(Cost skill) {
        return value(skill.bonusType, 1, skill.level);
    }

    public static float currentValue2(Cost skill) {
        return value(skill.bonusType, 2, skill.level);
    }

    public static float currentValue3(Cost skill) {
        return value(skill.bonusType, 3, skill.level);
    }

    public static float currentValue4(Cost skill) {
        return value(skill.bonusType, 4, skill.level);
    }

    public static boolean isPercent1(BonusType type) {
        return percent(type, 1);
    }

    public static boolean isPercent2(BonusType type) {
        return percent(type, 2);
    }

    public static boolean isPercent3(BonusType type) {
        return percent(type, 3);
    }

    public static boolean isPercent4(BonusType type) {
        return percent(type, 4);
    }
}
