/*
 * Names the eleven columns of queststats.tab, which match QuestDefinition's fields one to one.
 */
package com.prirevik.titanempires2.game.data.quests;

/** Columns of queststats.tab. */
enum QuestColumn {
    QUEST_TYPE,
    KEY,
    PRIORITY,
    WEIGHT,
    ACTION_URL,
    REWARD_TYPE,
    REWARD_QTY,
    PREVIOUS_QUEST,
    UNLOCK_REQUIREMENTS,
    COMPLETE_REQUIREMENTS,
    EXTRA
}
