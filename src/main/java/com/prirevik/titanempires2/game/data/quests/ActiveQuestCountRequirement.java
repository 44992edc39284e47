package com.prirevik.titanempires2.game.data.quests;

/** Compares the number of active quests matching ref (a quest id or a QuestRequirementStats.parseQuestRef code) with the value. */
class ActiveQuestCountRequirement extends Quest {
    /**
     * ref is already an int, a quest id or a parseQuestRef code, not a quest key.
     */
    final int ref;

    ActiveQuestCountRequirement(RequirementOperation op, String value, int ref, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.ref = ref;
    }
}
