package com.prirevik.titanempires2.game.data.quests;

/** Compares when an offer last started with the value. */
class OfferLastStartedTimeRequirement extends Quest {
    final int quest;

    OfferLastStartedTimeRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
