package com.prirevik.titanempires2.game.data.quests;

/** Compares the empire role, as an ordinal, with the value. */
class EmpireRoleRequirement extends Quest {
    /**
     * Reordering the role constants would change what a stored value means.
     */
    EmpireRoleRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
