package com.prirevik.titanempires2.game.data.quests;

/** Compares the server time with the value. */
class ServerTimeRequirement extends Quest {
    /**
     * value stays text here; its time format is not checked when the node is built.
     */
    ServerTimeRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
