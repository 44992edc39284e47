package com.prirevik.titanempires2.game.data.quests;

/** Compares how often an offer was bought with the value. */
class OfferPurchaseCountRequirement extends Quest {
    final int quest;

    OfferPurchaseCountRequirement(RequirementOperation op, String value, int quest, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.quest = quest;
    }
}
