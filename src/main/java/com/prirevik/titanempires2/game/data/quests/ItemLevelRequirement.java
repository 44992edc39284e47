/*
 * A requirement node that names both a hero and one of its item types, so the level compared is
 * that item's level on that hero.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.network.messages.ItemType;
import com.prirevik.titanempires2.shared.types.Hero;

/** Compares the level of a hero's item with the value. */
class ItemLevelRequirement extends Quest {
    final Hero hero;
    final ItemType itemType;

    ItemLevelRequirement(RequirementOperation op, String value, Hero hero, ItemType itemType, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
        this.itemType = itemType;
    }
}
