package com.prirevik.titanempires2.game.data.quests;

/** Compares the keep level with the value. */
class KeepLevelRequirement extends Quest {
    /**
     * value stays text; a non-numeric cell is not rejected here.
     */
    KeepLevelRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
