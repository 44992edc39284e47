/*
 * Holds one owned item's values, set once in the constructor; GameContext keys its items by this
 * id, so adding an item whose id is already there replaces the earlier one.
 */
package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.ItemType;
import com.prirevik.titanempires2.save.Rarity;

/** An item the player owns. */
public class InventoryItem {
    public final long id;
    public final ItemType type;
    public final int quantity;
    public final int level;
    public final Rarity rarity;

    public InventoryItem(long id, ItemType type, int quantity, int level, Rarity rarity) {
        this.id = id;
        this.type = type;
        this.quantity = quantity;
        this.level = level;
        this.rarity = rarity;
    }
}
