package com.prirevik.titanempires2.game.data.quests;

/** Compares the app review status, as an ordinal, with the value. */
class AppReviewStatusRequirement extends Quest {
    /**
     * Reordering the status constants would change what a stored value means.
     */
    AppReviewStatusRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
