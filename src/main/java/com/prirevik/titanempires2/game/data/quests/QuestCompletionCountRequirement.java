package com.prirevik.titanempires2.game.data.quests;

/** Compares how often the quest ref was completed with the value. */
class QuestCompletionCountRequirement extends Quest {
    /**
     * ref is an int, as is QuestDefinition.previousQuest, not the quest's key.
     */
    final int ref;

    QuestCompletionCountRequirement(RequirementOperation op, String value, int ref, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.ref = ref;
    }
}
