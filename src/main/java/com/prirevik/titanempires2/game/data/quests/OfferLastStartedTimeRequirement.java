package com.prirevik.titanempires2.game.data.quests;

/** Compares when the offer ref last started with the value. */
class OfferLastStartedTimeRequirement extends Quest {
    /**
     * Offers are referenced here by int, not by OfferData's key string.
     */
    final int ref;

    OfferLastStartedTimeRequirement(RequirementOperation op, String value, int ref, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.ref = ref;
    }
}
