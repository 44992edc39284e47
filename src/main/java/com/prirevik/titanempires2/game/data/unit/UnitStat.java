package com.prirevik.titanempires2.game.data.unit;

/** Columns of the unit stat tables. */
public enum UnitStat {
    DAMAGE,
    HP,
    RESEARCH_COST,
    TC_LEVEL,
    RESEARCH_TIME,
    TRAINING_COST,
    ABILITY_MULTIPLIER,
    /**
     * Each table keeps only the subset of these passed to BaseUnitStats.
     */
    DISPLAY
}
