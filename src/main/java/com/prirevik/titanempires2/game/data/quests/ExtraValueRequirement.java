package com.prirevik.titanempires2.game.data.quests;

/** Compares a named extra value with the value. */
class ExtraValueRequirement extends Quest {
    final String extra;

    /**
     * extra names the value to compare; it is stored as written.
     */
    ExtraValueRequirement(RequirementOperation op, String value, String extra, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.extra = extra;
    }
}
