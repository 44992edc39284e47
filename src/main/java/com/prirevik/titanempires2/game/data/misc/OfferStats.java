/*
 * Loads offer definitions and, through a nested loader, offer requirement definitions, each as a
 * singleton built when the class initialises. Each row key is parsed as a numeric offer id. Every
 * cell of that row is folded into one OfferData record created on first use. Static getters look
 * the record up by id and return an empty map or "" for unknown ids. Rewards are built from two
 * columns: DIAMONDS sets the diamond count, and EXTRA_REWARDS rebuilds every other item while
 * keeping the diamond entry.
 */
package com.prirevik.titanempires2.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.titanempires2.game.data.quests.OfferRequirement;
import com.prirevik.titanempires2.game.data.quests.Quest;
import com.prirevik.titanempires2.game.data.quests.RequirementOperation;
import com.prirevik.titanempires2.game.data.quests.RequirementProperty;
import com.prirevik.titanempires2.shared.types.ItemType2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OfferStats extends GeneralStats<String, OfferColumn> {
    /**
     * Declared before instance, so static initialisation loads the requirement table before the
     * offer table.
     */
    private static final RequirementStats requirementStats = new RequirementStats();
    private static final OfferStats instance = new OfferStats();
    /**
     * Keyed by the integer parsed from each row key; negative ids never get an entry.
     */
    private Map<Integer, OfferData> offersById;
    private Map<Integer, Collection<Quest>> questsByOffer;

    public static OfferStats getInstance() {
        return instance;
    }

    public static RequirementStats getRequirementStats() {
        return requirementStats;
    }

    /**
     * Returns the offer's own rewards map as stored, or an immutable empty map for an unknown id.
     */
    public static Map<ItemType2, Integer> getRewards(int id) {
        OfferData offerData = instance.offersById.get(id);
        return offerData != null ? offerData.rewards : Collections.emptyMap();
    }

    /**
     * Unknown ids yield "". For known offers the value is whatever the PRODUCT_ID column last set,
     * or the record's initial value if that cell was empty.
     */
    public static String getProductId(int id) {
        OfferData offerData = instance.offersById.get(id);
        return offerData != null ? offerData.productId : "";
    }

    public static String getHudIcon(int id) {
        OfferData offerData = instance.offersById.get(id);
        return offerData != null ? offerData.hudIcon : "";
    }

    public static String getHudText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.hudText : "";
    }

    public static String getTitleText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.titleText : "";
    }

    public static String getImage(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.image : "";
    }

    public static String getHeadingText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.headingText : "";
    }

    public static String getSubheadingText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.subheadingText : "";
    }

    public static String getFullPrice(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.fullPrice : "";
    }

    public static String getButtonText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.buttonText : "";
    }

    public static String getExtraRewardsText(int offerId) {
        OfferData offerData = instance.offersById.get(offerId);
        return offerData != null ? offerData.extraRewardsText : "";
    }

    /**
     * Private and called once, from the static field, after requirementStats exists.
     */
    private OfferStats() {
        loadStats("offerstats.tab");
    }

    protected void loadStats(String file) {
        super.parseStats(file, String.class, OfferColumn.class);
    }

    /**
     * Starts with empty maps, so a reload drops all previously parsed offers.
     */
    @Override
    protected void initStats(int numRows, int numColumns) {
        this.offersById = new HashMap<>();
        this.questsByOffer = new HashMap<>();
    }

    /**
     * Receives one cell at a time. All cells sharing a key accumulate into the same OfferData, and
     * any column without a case is ignored.
     */
    @Override
    protected void saveStat(String key, OfferColumn column, String value) {
        // Integer.parseInt throws NumberFormatException for a non-numeric key, so such a row is
        // not stored.
        Integer offerId = Integer.parseInt(key);
        if (offerId.intValue() < 0) {
            log.warn("Invalid offer ID " + key + " ignored!");
            return;
        }

        // The record is created on the first cell seen for an id, so column order within a row
        // does not matter for creation.
        OfferData offerData = this.offersById.get(offerId);
        if (offerData == null) {
            offerData = new OfferData();
            this.offersById.put(offerId, offerData);
        }
        switch (column) {
            case KEY:
                offerData.key = value;
                return;
            case PRIORITY:
                if (value.isEmpty()) {
                    log.warn("Missing priority for offer " + offerId);
                }
                // An empty priority logs a warning; Integer.MAX_VALUE is passed as the fallback
                // value.
                offerData.priority = ParseUtil.parseInt(value, Integer.MAX_VALUE);
                return;
            case DIAMONDS:
                offerData.rewards.put(ItemType2.DIAMONDS, ParseUtil.parseInt(value, 0));
                return;
            case EXTRA_REWARDS:
                // Entries are "<amount> <item>", comma separated; the diamond reward is kept as it was
                Integer diamonds = offerData.rewards.get(ItemType2.DIAMONDS);
                // Clearing first means a later EXTRA_REWARDS cell for the same id replaces the
                // earlier set instead of adding to it.
                offerData.rewards.clear();
                // Spaces around commas are removed before splitting. For example "3 A , 2 B"
                // becomes the entries "3 A" and "2 B", each split into amount and item name.
                for (String s : value.replaceAll("\\s*,\\s*", ",").split(",")) {
                    if (!s.isEmpty()) {
                        String[] parts = s.split("\\s+");
                        int amount = 0;
                        ItemType2 type = null;
                        // An entry with fewer than two tokens keeps amount 0 and type null, so the
                        // check below rejects it.
                        if (parts.length >= 2) {
                            type = EnumUtil.getEnum(ItemType2.class, parts[1]);
                            amount = ParseUtil.parseInt(parts[0], 0);
                        }
                        // Diamonds are rejected here because the DIAMONDS column alone sets them.
                        // Non-positive amounts, unknown names and NONE are rejected too.
                        if (amount <= 0 || type == null || type == ItemType2.NONE || type == ItemType2.DIAMONDS) {
                            log.warn("Ignoring invalid offer reward: " + s + " for offer " + offerId);
                        } else {
                            Integer previousValue = offerData.rewards.get(type);
                            // Repeated items are summed. Amounts 3 and 2 for the same item store
                            // 5.
                            Integer finalValue = Integer.valueOf(previousValue == null ? amount : previousValue.intValue() + amount);
                            offerData.rewards.put(type, finalValue);
                        }
                    }
                }
                // Restores the diamond count captured before the clear, so the order of the
                // DIAMONDS and EXTRA_REWARDS columns does not lose it.
                if (diamonds != null){
                    offerData.rewards.put(ItemType2.DIAMONDS, diamonds);
                }
                return;
            case REQUIREMENTS:
                offerData.requirements.clear();
                // Every whitespace character is stripped, not just spaces around commas, so "a b,
                // c" yields the ids "ab" and "c".
                for (String s : value.replaceAll("\\s*", "").split(",")) {
                    if (!s.isEmpty()) {
                        offerData.requirements.add(s);
                    }
                }
                return;
            case EXTRA:
                offerData.extra = value;
                return;
            case MAX_PURCHASES_PER_OFFER:
                // The fallback passed for purchases per offer is 1.
                offerData.maxPurchasesPerOffer = ParseUtil.parseInt(value, 1);
                return;
            case DURATION:
                offerData.duration = ParseUtil.parseDuration(value);
                return;
            case MIN_ACCOUNT_CREATION:
                if (!value.isEmpty()) {
                    try {
                        // Tries a full timestamp, then a date only, both in the JVM default time
                        // zone. Failing both, the value is read as whole seconds and multiplied by
                        // 1000, so "1500" becomes 1,500,000 ms. An empty cell leaves the field
                        // unchanged.
                        offerData.minAccountCreation = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
                    } catch (ParseException e) {
                        try {
                            offerData.minAccountCreation = new SimpleDateFormat("yyyy-MM-dd").parse(value).getTime();
                        } catch (ParseException ignored) {
                            offerData.minAccountCreation = 1000L * ParseUtil.parseLong(value, 0L);
                        }
                    }
                }
                return;
            case VALID_AFTER:
                if (!value.isEmpty()) {
                    try {
                        // Same three-step fallback as MIN_ACCOUNT_CREATION, producing milliseconds
                        // since the epoch.
                        offerData.validAfter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
                    } catch (ParseException e) {
                        try {
                            offerData.validAfter = new SimpleDateFormat("yyyy-MM-dd").parse(value).getTime();
                        } catch (ParseException ignored) {
                            offerData.validAfter = 1000L * ParseUtil.parseLong(value, 0L);
                        }
                    }
                }
                return;
            case VALID_DURATION:
                // An empty cell keeps the record's existing duration rather than parsing an empty
                // string.
                if (!value.isEmpty()) {
                    offerData.validDuration = ParseUtil.parseDuration(value);
                }
                return;
            case MAX_TIMES_OFFERED:
                // Defaults to 1 via the parse fallback, like purchases per offer.
                offerData.maxTimesOffered = ParseUtil.parseInt(value, 1);
                return;
            case MIN_OFFER_INTERVAL:
                if (!value.isEmpty()) {
                    offerData.minOfferInterval = ParseUtil.parseDuration(value);
                }
                return;
            case FULL_PRICE:
                // Unlike the display text columns below, an empty full price is stored,
                // overwriting the prior value with "".
                offerData.fullPrice = value;
                return;
            case PRODUCT_ID:
                // Empty display cells are skipped, so the record's existing value stays.
                if (!value.isEmpty()) {
                    offerData.productId = value;
                }
                return;
            case HUD_ICON:
                if (!value.isEmpty()) {
                    offerData.hudIcon = value;
                }
                return;
            case HUD_TEXT:
                if (!value.isEmpty()) {
                    offerData.hudText = value;
                }
                return;
            case TITLE_TEXT:
                if (!value.isEmpty()) {
                    offerData.titleText = value;
                }
                return;
            case IMAGE:
                if (!value.isEmpty()) {
                    offerData.image = value;
                }
                return;
            case HEADING_TEXT:
                if (!value.isEmpty()) {
                    offerData.headingText = value;
                }
                return;
            case SUBHEADING_TEXT:
                if (!value.isEmpty()) {
                    offerData.subheadingText = value;
                }
                return;
            case BUTTON_TEXT:
                if (!value.isEmpty()) {
                    offerData.buttonText = value;
                }
                return;
            case EXTRA_REWARDS_TEXT:
                if (!value.isEmpty()) {
                    offerData.extraRewardsText = value;
                }
                return;
        }
    }

    /**
     * Parses requirement rows into OfferRequirement records keyed by the row's string id, one
     * record per id, filled column by column.
     */
    public static class RequirementStats extends GeneralStats<String, RequirementColumn> {
        protected Map<String, OfferRequirement> requirements;

        /**
         * Package-private, so only the enclosing class's static field builds it, during OfferStats
         * class initialisation.
         */
        RequirementStats() {
            this.loadStats("offerreqstats.tab");
        }

        protected void loadStats(String file) {
            super.parseStats(file, String.class, RequirementColumn.class);
        }

        @Override
        protected void initStats(int numRows, int numColumns) {
            this.requirements = new HashMap<>();
        }

        @Override
        protected void saveStat(String requirementId, RequirementColumn key, String value) {
            // The record is created on the first cell for an id, so all columns of one row land in
            // the same OfferRequirement.
            OfferRequirement requirement = this.requirements.get(requirementId);
            if (requirement == null) {
                requirement = new OfferRequirement();
                this.requirements.put(requirementId, requirement);
            }

            switch (key) {
                case PROPERTY:
                    // An unknown property name leaves the field null, with no warning and no
                    // fallback.
                    requirement.property = EnumUtil.getEnum(RequirementProperty.class, value);
                    return;
                case OPERATION:
                    requirement.operation = EnumUtil.getEnum(RequirementOperation.class, value);
                    // An unrecognised operation is logged and replaced with NOT_ZERO, so operation
                    // is never left null once its column is read.
                    if (requirement.operation == null) {
                        log.warn("Unrecognized offer requirement Operation: " + value);
                        requirement.operation = RequirementOperation.NOT_ZERO;
                    }
                    return;
                case VALUE:
                    requirement.value = value;
                    return;
                case EXTRA:
                    requirement.extra = value;
                    return;
                default:
                    log.warn("Unsupported Offer requirement column: " + key);
            }
        }
    }
}
