package com.prirevik.titanempires2.game.data.quests;

/** Compares when a quest was last completed with the value. */
class QuestLastCompletedRequirement extends Quest {
    final int quest;

    QuestLastCompletedRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
