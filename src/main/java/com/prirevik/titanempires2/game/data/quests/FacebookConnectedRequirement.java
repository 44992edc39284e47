package com.prirevik.titanempires2.game.data.quests;

/** Compares whether Facebook is connected with the value. */
class FacebookConnectedRequirement extends Quest {
    /**
     * value stays text; this constructor parses nothing.
     */
    FacebookConnectedRequirement(RequirementOperation op, String value, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
    }
}
