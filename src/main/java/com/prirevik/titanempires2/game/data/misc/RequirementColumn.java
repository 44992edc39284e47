package com.prirevik.titanempires2.game.data.misc;

/** Columns of offerreqstats.tab. */
enum RequirementColumn {
    PROPERTY,
    OPERATION,
    VALUE,
    /**
     * There are no progress columns here, unlike QuestRequirementColumn.
     */
    EXTRA
}
