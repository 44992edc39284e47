package com.prirevik.titanempires2.game.data.quests;

/** Compares how often a quest was completed with the value. */
class QuestCompletionCountRequirement extends Quest {
    final int quest;

    QuestCompletionCountRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
