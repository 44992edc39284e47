package com.prirevik.titanempires2.game.data.quests;

/** Compares when the quest ref was last completed with the value. */
class QuestLastCompletedRequirement extends Quest {
    /**
     * ref is an int, as is QuestDefinition.previousQuest, not the quest's key.
     */
    final int ref;

    QuestLastCompletedRequirement(RequirementOperation op, String value, int ref, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.ref = ref;
    }
}
