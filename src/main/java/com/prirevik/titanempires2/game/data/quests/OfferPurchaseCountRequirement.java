package com.prirevik.titanempires2.game.data.quests;

/** Compares how often the offer ref was bought with the value. */
class OfferPurchaseCountRequirement extends Quest {
    /**
     * Offers are referenced here by int, not by OfferData's key string.
     */
    final int ref;

    OfferPurchaseCountRequirement(RequirementOperation op, String value, int ref, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.ref = ref;
    }
}
