/*
 * Holds the cells of one offerstats.tab row, one field for each OfferColumn. Strings start empty
 * rather than null, and numbers start at zero until they are filled.
 */
package com.prirevik.titanempires2.game.data.misc;

import com.prirevik.titanempires2.shared.types.ItemType2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** One row of offerstats.tab; times are in milliseconds. */
class OfferData {
    String key = "";
    int priority;
    /**
     * Reward amounts keyed by item; the EnumMap iterates in the item enum's declaration order.
     */
    final Map<ItemType2, Integer> rewards = new EnumMap<>(ItemType2.class);
    /** Requirement ids of offerreqstats.tab. */
    final List<String> requirements = new ArrayList<>();
    String extra = "";
    int maxPurchasesPerOffer;
    long duration;
    long minAccountCreation;
    long validAfter;
    long validDuration;
    int maxTimesOffered;
    long minOfferInterval;
    /**
     * Kept as text, not as a number.
     */
    String fullPrice = "";
    String productId = "";
    String hudIcon = "";
    String hudText = "";
    String titleText = "";
    String image = "";
    String headingText = "";
    String subheadingText = "";
    String buttonText = "";
    String extraRewardsText = "";
}
