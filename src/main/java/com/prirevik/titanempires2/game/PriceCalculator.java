package com.prirevik.titanempires2.game;

import com.prirevik.common.random.RandomSource;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.data.BonusType;
import com.prirevik.titanempires2.game.logic.RewardRules;
import com.prirevik.titanempires2.game.logic.UnitItemMaps;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.Achievement3;
import com.prirevik.titanempires2.save.ArenaKind;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.TreasureTier;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Treasure chest prices and the client's roll of a purchase, from treasurestats.tab: a row per tier (price,
 * sale price, reward count) and per reward type (roll weight, amount).
 */
public class PriceCalculator extends GeneralStats<String, PriceCalculator.Column> {
    /**
     * Each constant's ordinal is its slot in a row's int array, so adding a constant widens every
     * row.
     */
    enum Column { PRICE, SALE_PRICE, COUNT, WEIGHT, AMOUNT }

    private static PriceCalculator instance;
    private final Map<String, int[]> rows = new HashMap<>();
    /** Server switches: keep the guaranteed hero past its day; refuse ten-chest purchases. */
    public boolean heroLocked;
    public boolean purchaseBlocked;

    public static PriceCalculator getInstance() {
        if (instance == null) instance = new PriceCalculator();
        return instance;
    }

    private PriceCalculator() {
        parseStats("treasurestats.tab", String.class, Column.class);
    }

    @Override
    protected void initStats(int numRows, int numColumns) {
    }

    @Override
    protected void saveStat(String row, Column column, String value) {
        // A row's array is made on its first cell. An empty cell reads as 0, and text that is not
        // a number throws NumberFormatException.
        rows.computeIfAbsent(row, r -> new int[Column.values().length])[column.ordinal()] = value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private int get(Object row, Column column) {
        // Rows are keyed by the row object's toString. A missing row reads 0 in every column, so
        // an unknown tier has COUNT 0 and an unknown reward type has WEIGHT 0.
        int[] values = rows.get(row.toString());
        return values == null ? 0 : values[column.ordinal()];
    }

    public boolean isHeroLocked() {
        return heroLocked;
    }

    public boolean isPurchaseBlocked() {
        return purchaseBlocked;
    }

    /**
     * Diamonds a tier costs now: 0 for one chest while today's free chest is unopened; with sale, the sale price
     * while the chest sale runs (the price charged), else the full price.
     */
    public static int getCost(GameContext player, TreasureTier tier, long now, boolean sale) {
        // Only tier ONE can be free, and only when freeTreasureTime is on another server day.
        // openTreasure stamps that time when it opens a free chest.
        if (tier == TreasureTier.ONE && !ServerClock.isSameDay(player.freeTreasureTime, now)) {
            return 0;
        }
        boolean onSale = sale && EventManager.isActive(ArenaKind.TREASURE_CHEST_SALE, player);
        return getInstance().get(tier, onSale ? Column.SALE_PRICE : Column.PRICE);
    }

    /** The resource a reward type gives (HERO_X: that hero's item), or NONE. */
    public static ResourceType2 getResourceType(Achievement3 type) {
        // The reward type's name must equal a ResourceType2 name; any other name gives NONE.
        ResourceType2 resource = EnumUtil.fromName(ResourceType2.class, type.name());
        return resource == null ? ResourceType2.NONE : resource;
    }

    /** The unit whose shard a reward type is, or null. */
    public static UnitType2 getUnitType(Achievement3 type) {
        return UnitItemMaps.getUnitForItem(getResourceType(type));
    }

    /** The bonus an ADDITIONAL_ reward adds, or null. */
    public static BonusType getBonusType(Achievement3 type) {
        return EnumUtil.fromName(BonusType.class, type.name());
    }

    /** Picks today's guaranteed hero among the heroes the player can receive (none: null). */
    public static void rollGuaranteedHero(GameContext player, RandomSource random) {
        List<Achievement3> heroes = new ArrayList<>();
        for (Achievement3 type : Achievement3.cachedValues()) {
            if (RewardRules.canReceive(player, getResourceType(type), true)) heroes.add(type);
        }
        // Each receivable hero is equally likely. The pick is stamped with ServerClock.now(), not
        // with a passed time.
        player.setGuaranteedHero(heroes.isEmpty() ? null : heroes.get(random.nextInt(heroes.size())), ServerClock.now());
    }

    /**
     * Charges the tier's price and rolls its rewards by weight from random, the generator the server replays. Ten
     * chests hold today's guaranteed hero at least once (the last reward gives way). The rewards are added to the
     * player; the verification lists them as TYPE:amount. On an error nothing changes. game is not read.
     */
    public static PurchaseResult openTreasure(GameContext player, GameApp game, TreasureTier tier, long now, Random random, PriceCalculator config) {
        PurchaseResult result = new PurchaseResult();
        int cost = getCost(player, tier, now, true);
        int count = config.get(tier, Column.COUNT);
        if (count <= 0) {
            result.error = "TREASURE_ERROR_NO_TIER";
        } else if (tier == TreasureTier.TEN && config.isPurchaseBlocked()) {
            result.error = "TREASURE_ERROR_PURCHASE_ERROR";
        } else if (player.getDiamonds() < cost) {
            result.error = "TREASURE_ERROR_NOT_ENOUGH_DIAMONDS";
        }
        // All checks run before any state changes. When several fail, the first one in this order
        // names the error.
        if (result.error != null) return result;

        int totalWeight = 0;
        // Some reward type must have a positive weight, because nextInt needs a bound above 0.
        for (Achievement3 type : Achievement3.cachedValues()) totalWeight += config.get(type, Column.WEIGHT);
        boolean guaranteed = false;
        // The stored hero counts only when the lock is on or it was picked on the same server day
        // as now.
        Achievement3 hero = config.isHeroLocked() || ServerClock.isSameDay(player.getGuaranteedHeroTime(), now) ? player.getGuaranteedHero() : null;
        for (int i = 0; i < count; i++) {
            // Exactly one draw per reward, in order. Adding or reordering draws changes what the
            // server replays.
            int pick = random.nextInt(totalWeight);
            Achievement3 type = Achievement3.NONE;
            // This walks the types in cachedValues order and subtracts weights. With weights 5, 3,
            // 2 (total 10), pick 6 gives 6-5=1, then 1-3=-2, so the second type is chosen.
            for (Achievement3 t : Achievement3.cachedValues()) {
                pick -= config.get(t, Column.WEIGHT);
                if (pick < 0) {
                    type = t;
                    break;
                }
            }
            // Only the last reward of a TEN chest is replaced, and only if the hero has not been
            // rolled yet.
            if (tier == TreasureTier.TEN && i == count - 1 && !guaranteed && hero != null) type = hero;
            guaranteed |= type == hero;
            // The amount comes from the final type's row, so a forced hero gets the hero row's
            // amount.
            result.rewards.add(new RewardEntry(type, config.get(type, Column.AMOUNT)));
        }

        if (cost == 0 && tier == TreasureTier.ONE) player.freeTreasureTime = now;
        // Diamonds are charged after the roll; a cost of 0 leaves them unchanged.
        player.setResource(ResourceType2.DIAMONDS, player.getDiamonds() - cost, "treasure");
        StringBuilder verification = new StringBuilder();
        for (RewardEntry reward : result.rewards) {
            ResourceType2 resource = getResourceType(reward.type);
            BonusType bonus = getBonusType(reward.type);
            // A type that maps to neither a resource nor a bonus adds nothing but is still listed
            // in the verification.
            if (resource != ResourceType2.NONE) {
                player.setResource(resource, player.getResource(resource) + reward.amount, "treasure");
            } else if (bonus != null) {
                player.bonuses.merge(bonus, reward.amount, Integer::sum);
            }
            // Entries are joined by commas with no trailing comma, e.g. "A:5,B:1".
            verification.append(verification.length() == 0 ? "" : ",").append(reward.type).append(':').append(reward.amount);
        }
        result.verification = verification.toString();
        return result;
    }
}
