package com.prirevik.titanempires2.game.data.quests;

/** Compares the battle rank class, as an ordinal, with the value. */
class BattleRankClassRequirement extends Quest {
    /**
     * Reordering the rank classes would change what a stored value means.
     */
    BattleRankClassRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
