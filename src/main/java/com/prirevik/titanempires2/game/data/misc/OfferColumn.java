/*
 * Names the columns of offerstats.tab, from the key, priority and rewards, through the timing and
 * purchase limits, to the texts and art shown.
 */
package com.prirevik.titanempires2.game.data.misc;

/** Columns of offerstats.tab. */
enum OfferColumn {
    KEY,
    PRIORITY,
    DIAMONDS,
    EXTRA_REWARDS,
    REQUIREMENTS,
    EXTRA,
    MAX_PURCHASES_PER_OFFER,
    DURATION,
    MIN_ACCOUNT_CREATION,
    VALID_AFTER,
    VALID_DURATION,
    MAX_TIMES_OFFERED,
    MIN_OFFER_INTERVAL,
    FULL_PRICE,
    PRODUCT_ID,
    HUD_ICON,
    HUD_TEXT,
    TITLE_TEXT,
    IMAGE,
    HEADING_TEXT,
    SUBHEADING_TEXT,
    BUTTON_TEXT,
    EXTRA_REWARDS_TEXT
}
