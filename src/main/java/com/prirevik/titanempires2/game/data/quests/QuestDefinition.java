/*
 * Holds one queststats.tab row. Until cells fill them, the fields default to DAILY_QUEST, GOLD,
 * zero and empty strings.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.ItemType2;

import java.util.ArrayList;
import java.util.List;

/** One row of queststats.tab. */
class QuestDefinition {
    QuestType questType = QuestType.DAILY_QUEST;
    String key = "";
    int priority;
    int weight;
    String actionUrl = "";
    ItemType2 rewardType = ItemType2.GOLD;
    int rewardQty;
    /**
     * Stored as an int and defaults to 0.
     */
    int previousQuest;
    final List<String> unlockRequirementIds = new ArrayList<>();
    final List<String> completeRequirementIds = new ArrayList<>();
    String extra = "";
}
