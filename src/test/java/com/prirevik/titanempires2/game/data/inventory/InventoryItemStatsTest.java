/*
 * Checks item categories, sort indices, hero definitions, times and bonus amounts. Some of these
 * come from the item itself and others from a table written once for both tests. A named
 * subsection of that table applies only to mercenary items.
 */
package com.prirevik.titanempires2.game.data.inventory;

import com.prirevik.titanempires2.TestFiles;
import com.prirevik.titanempires2.shared.types.Hero;
import com.prirevik.titanempires2.shared.types.ItemCategory;
import com.prirevik.titanempires2.shared.types.ItemType2;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class InventoryItemStatsTest {
    @BeforeClass
    public static void table() throws Exception {
        new TestFiles().write("inventoryitemstats.tab",
                "ITEM|ITEM_CATEGORY|SORT_INDEX|TIME|BONUS_AMOUNT",
                "GOLD|BOGUS|x||",
                "MERC_CAPTAIN|MERC_TROOPS|10016|1h 30m|5",
                "[EXTRA]",
                "ITEM|BONUS_AMOUNT",
                "GOLD|9",
                "MERC_CAPTAIN|7");
    }

    @Test
    public void itemsFromNamesAndTable() {
        // Neither captain item has a row, so its category, sort index and hero are worked out
        // without the table.
        assertEquals(ItemCategory.TITAN_SHARD, InventoryItemStats.getCategory(ItemType2.HERO_CAPTAIN));
        assertEquals(10004, InventoryItemStats.getSortIndex(ItemType2.HERO_CAPTAIN));
        assertEquals(Hero.CAPTAIN, InventoryItemStats.getDefinition(ItemType2.POWERUP_CAPTAIN));
        // "1h 30m" is 90 minutes, 90 × 60 × 1000 = 5,400,000 ms.
        assertEquals(5_400_000L, InventoryItemStats.getTime(ItemType2.MERC_CAPTAIN));
        assertEquals(ItemCategory.DEFAULT, InventoryItemStats.getCategory(ItemType2.GOLD));
        assertTrue(InventoryItemStats.hasLowSortIndex(ItemType2.GOLD));
        assertEquals(Hero.DEFAULT, InventoryItemStats.getDefinition(ItemType2.GOLD));
    }

    @Test
    public void subsectionLoadsOnlyForMercenaries() {
        // A single shared instance, loaded from the file written in the class setup.
        InventoryItemStats stats = InventoryItemStats.getInstance();
        // The subsection gives GOLD a 9, yet its bonus stays 0 because the item is not a
        // mercenary.
        stats.loadSubsection("EXTRA", ItemType2.GOLD);
        assertEquals(0, InventoryItemStats.getBonusAmount(ItemType2.GOLD));
        stats.loadSubsection("EXTRA", ItemType2.MERC_CAPTAIN);
        // The subsection's 7 replaces the main table's 5 for the mercenary, and loading it leaves
        // GOLD at 0.
        assertEquals(7, InventoryItemStats.getBonusAmount(ItemType2.MERC_CAPTAIN));
        assertEquals(0, InventoryItemStats.getBonusAmount(ItemType2.GOLD));
    }
}
