package com.prirevik.titanempires2.game.data.quests;

/** Compares the server time of day with the value. */
class ServerTimeOfDayRequirement extends Quest {
    /**
     * value stays text here; its time format is not checked when the node is built.
     */
    ServerTimeOfDayRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
