package com.prirevik.titanempires2.game.data.quests;

/** Compares the number of active quests; target is a quest id or selector code with the value. */
class ActiveQuestCountRequirement extends Quest {
    final int quest;

    ActiveQuestCountRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
