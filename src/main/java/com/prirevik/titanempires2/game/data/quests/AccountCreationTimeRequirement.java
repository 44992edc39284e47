package com.prirevik.titanempires2.game.data.quests;

/** Compares when the account was created with the value. */
class AccountCreationTimeRequirement extends Quest {
    /**
     * value stays text here; its time format is not checked when the node is built.
     */
    AccountCreationTimeRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
