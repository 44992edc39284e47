/*
 * Offer modes that SpecialDiamondOffers picks from an integer setting, falling back to CONTROL.
 */
package com.prirevik.titanempires2.game.logic;

enum OfferType {
    CONTROL,
    NONE,
    SEVEN_DAY,
    SERIES_UNLOCK
}
