package com.prirevik.titanempires2.game.data.quests;

/** Compares when the user joined the empire with the value. */
class EmpireJoinTimeRequirement extends Quest {
    /**
     * value stays text here; its time format is not checked when the node is built.
     */
    EmpireJoinTimeRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
