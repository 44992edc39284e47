/*
 * Names questreqstats.tab's columns, which add two progress columns to those of offerreqstats.tab.
 */
package com.prirevik.titanempires2.game.data.quests;

/** Columns of questreqstats.tab. */
enum QuestRequirementColumn {
    PROPERTY,
    OPERATION,
    VALUE,
    EXTRA,
    PROGRESS_NUM,
    PROGRESS_DENOM
}
