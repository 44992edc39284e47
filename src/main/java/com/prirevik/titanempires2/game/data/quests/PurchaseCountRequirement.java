package com.prirevik.titanempires2.game.data.quests;

/** Compares the number of purchases with the value. */
class PurchaseCountRequirement extends Quest {
    /**
     * value stays text; a non-numeric cell is not rejected here.
     */
    PurchaseCountRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
