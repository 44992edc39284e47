/*
 * Lists the quest types; the only one is DAILY_QUEST, QuestDefinition's default.
 */
package com.prirevik.titanempires2.game.data.quests;

public enum QuestType {
    DAILY_QUEST
}
