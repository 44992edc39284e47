package com.prirevik.titanempires2.game.data.quests;

/** Compares how often an offer started with the value. */
class OfferStartedCountRequirement extends Quest {
    final int quest;

    OfferStartedCountRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
