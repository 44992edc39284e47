package com.prirevik.titanempires2.game.data.quests;

/** Compares when VIP ends with the value. */
class VipEndTimeRequirement extends Quest {
    /**
     * value stays text here; its time format is not checked when the node is built.
     */
    VipEndTimeRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
