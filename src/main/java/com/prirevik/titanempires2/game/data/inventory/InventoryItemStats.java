/*
 * Loads per-item inventory data into a single eagerly built instance. Static lookups read it and
 * fall back to a default when an item has no entry. Parsing goes through parseStats, and initStats
 * must run before saveStat because saveStat writes into the maps that initStats creates. initStats
 * seeds category, sort index and hero definition from the prefix of each enum name. Table values
 * for ITEM_CATEGORY or SORT_INDEX then replace the seeded entry for the same item. loadSubsection
 * uses the resulting categories to decide which items get subsection data.
 */
package com.prirevik.titanempires2.game.data.inventory;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtil;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.titanempires2.shared.types.Hero;
import com.prirevik.titanempires2.shared.types.ItemCategory;
import com.prirevik.titanempires2.shared.types.ItemType2;

import java.util.EnumMap;

public class InventoryItemStats extends GeneralStats<ItemType2, ItemColumn> {
    private static final InventoryItemStats instance = new InventoryItemStats();
    private EnumMap<ItemType2, ItemCategory> categories;
    private EnumMap<ItemType2, Integer> sortIndexes;
    private EnumMap<ItemType2, Long> times;
    private EnumMap<ItemType2, Integer> bonusAmounts;
    private EnumMap<ItemType2, Hero> definitions;

    public static InventoryItemStats getInstance() {
        return instance;
    }

    /**
     * Items that neither prefix seeding nor the table assigned a category report
     * ItemCategory.DEFAULT.
     */
    public static ItemCategory getCategory(ItemType2 item) {
        ItemCategory category = instance.categories.get(item);
        return category == null ? ItemCategory.DEFAULT : category;
    }

    public static int getSortIndex(ItemType2 item) {
        Integer sortIndex = instance.sortIndexes.get(item);
        return sortIndex == null ? 0 : sortIndex.intValue();
    }

    /**
     * The seeded prefix indexes 10004, 10016 and 10200 are all at least 10000, so prefixed items
     * count as low only if the table sets a smaller index. Items with no entry read as 0 and count
     * as low.
     */
    public static boolean hasLowSortIndex(ItemType2 item) {
        return getSortIndex(item) < 10000;
    }

    /**
     * Returns 0 both for unknown items and for items whose TIME cell was empty, because empty
     * cells store nothing.
     */
    public static long getTime(ItemType2 item) {
        Long time = instance.times.get(item);
        return time == null ? 0L : time.longValue();
    }

    public static int getBonusAmount(ItemType2 item) {
        Integer bonus = instance.bonusAmounts.get(item);
        return bonus == null ? 0 : bonus.intValue();
    }

    public static Hero getDefinition(ItemType2 item) {
        Hero result = instance.definitions.get(item);
        return result == null ? Hero.DEFAULT : result;
    }

    /**
     * The private constructor runs once, from the static field, so every static getter reads the
     * same loaded data.
     */
    private InventoryItemStats() {
        loadStats("inventoryitemstats.tab");
    }

    protected void loadStats(String file) {
        super.parseStats(file, ItemType2.class, ItemColumn.class);
    }

    /**
     * Each call builds fresh maps, dropping any earlier data, then seeds them before table rows
     * arrive.
     */
    @Override
    protected void initStats(int numRows, int numColumns) {
        categories = new EnumMap<>(ItemType2.class);
        sortIndexes = new EnumMap<>(ItemType2.class);
        times = new EnumMap<>(ItemType2.class);
        bonusAmounts = new EnumMap<>(ItemType2.class);
        definitions = new EnumMap<>(ItemType2.class);
        populateMaps();
    }

    // Items whose name is a known hero behind a MERC_, POWERUP_ or HERO_ prefix get their category and sort index from that prefix
    private void populateMaps() {
        for (ItemType2 item : ItemType2.cachedValues()) {
            // replaceFirst has no anchor and removes the first prefix match anywhere in the name.
            // For example, MERC_X is looked up as X. An item whose name is a hero name with no
            // prefix also yields a definition here.
            Hero def = EnumUtil.getEnum(Hero.class, item.name().replaceFirst("MERC_|POWERUP_|HERO_", ""));
            if (def != null) {
                if (item.name().startsWith("MERC_")) {
                    this.categories.put(item, ItemCategory.MERC_TROOPS);
                    this.sortIndexes.put(item, Integer.valueOf(10016));
                } else if (item.name().startsWith("POWERUP_")) {
                    this.categories.put(item, ItemCategory.TITAN_POWERUP);
                    this.sortIndexes.put(item, Integer.valueOf(10200));
                } else if (item.name().startsWith("HERO_")) {
                    this.categories.put(item, ItemCategory.TITAN_SHARD);
                    this.sortIndexes.put(item, Integer.valueOf(10004));
                } else {
                    // Reached when a hero matched but the name does not start with one of the
                    // three prefixes. Such items get no category, sort index or definition.
                    continue;
                }
                // Only items that passed a prefix branch get a definition, so getDefinition
                // returns Hero.DEFAULT for all others.
                this.definitions.put(item, def);
            }
        }
    }

    /**
     * Stores one table cell. Columns without a case are ignored. ITEM_CATEGORY and SORT_INDEX
     * overwrite seeded values.
     */
    @Override
    protected void saveStat(ItemType2 item, ItemColumn col, String val) {
        switch (col) {
            case ITEM_CATEGORY:
                // An unrecognised name is still stored, as DEFAULT, after the warning. This also
                // replaces any category seeded from the prefix.
                ItemCategory category = EnumUtil.getEnumOrDefault(ItemCategory.class, val, ItemCategory.DEFAULT);
                if (category == ItemCategory.DEFAULT) {
                    log.warn("Item category could not be determined for " + item.name());
                }
                this.categories.put(item, category);
                return;
            case SORT_INDEX:
                // An empty cell stores 0 and a malformed one stores 0 with a warning, so the table
                // can lower a seeded index to 0.
                int sortIndex = parseSortIndex(val);
                this.sortIndexes.put(item, Integer.valueOf(sortIndex));
                return;
            case TIME:
                if (!val.isEmpty()) {
                    long time = ParseUtil.parseDuration(val);
                    this.times.put(item, Long.valueOf(time));
                    return;
                }
                return;
            case BONUS_AMOUNT:
                if (!val.isEmpty()) {
                    // Bonus amounts reuse the sort-index parser, so a malformed value becomes 0
                    // with a warning.
                    int bonus = parseSortIndex(val);
                    this.bonusAmounts.put(item, Integer.valueOf(bonus));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A null filter key always loads. Otherwise only items already categorised as MERC_TROOPS
     * load. The null check on categories covers a call made before initStats has created the maps.
     */
    @Override
    protected void loadSubsection(String yamlSubsection, ItemType2 filterKey) {
        if (filterKey == null
                || (this.categories != null
                && this.categories.get(filterKey) == ItemCategory.MERC_TROOPS)) {
            super.loadSubsection(yamlSubsection, filterKey);
        }
    }

    private static int parseSortIndex(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Null or empty input returns the default silently. Only non-numeric text logs a warning.
     */
    private static int parseIntOrDefault(String str, int defaultValue) {
        if (str == null || str.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            log.warn("Malformed integer: " + str + " (using default)");
            return defaultValue;
        }
    }
}
