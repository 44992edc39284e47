package com.prirevik.titanempires2.game.entity;

import com.prirevik.titanempires2.game.model.InventoryItem;

/** One of the player's items, worn by a hero. */
public class EquipmentItem implements HeroEquipment {
    public final InventoryItem item;

    public EquipmentItem(InventoryItem item) {
        this.item = item;
    }

    @Override
    public String getNameKey() {
        // The key is the enum constant's name, so renaming a constant changes the text key.
        return item.type.name();
    }
}
