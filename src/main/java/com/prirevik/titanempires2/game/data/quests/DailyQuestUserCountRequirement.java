package com.prirevik.titanempires2.game.data.quests;

/** Compares the number of users on a daily quest with the value. */
class DailyQuestUserCountRequirement extends Quest {
    final String extra;

    /**
     * extra is stored as written; this constructor checks nothing.
     */
    DailyQuestUserCountRequirement(RequirementOperation op, String value, String extra, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.extra = extra;
    }
}
