package com.prirevik.titanempires2.game.data.quests;

/**
 * A requirement node built from a row of questreqstats.tab or offerreqstats.tab: compares what its
 * kind measures with value by op. progressNum and progressDenom are the progress cells as written,
 * or null.
 */
public abstract class Quest {
    final RequirementOperation op;
    final String value;
    final String progressNum;
    final String progressDenom;

    /**
     * Package-private, so only requirement classes here build nodes; op, value and progress cells
     * never change once set.
     */
    Quest(RequirementOperation op, String value, String progressNum, String progressDenom) {
        this.op = op;
        this.value = value;
        this.progressNum = progressNum;
        this.progressDenom = progressDenom;
    }
}
