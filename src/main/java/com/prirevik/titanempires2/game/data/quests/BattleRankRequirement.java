package com.prirevik.titanempires2.game.data.quests;

/** Compares the battle rank with the value. */
class BattleRankRequirement extends Quest {
    /**
     * value stays text; a non-numeric cell is not rejected here.
     */
    BattleRankRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
