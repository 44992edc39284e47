package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.ItemType2;

/** Compares the amount held of an item with the value. */
class ResourceAmountRequirement extends Quest {
    /**
     * Uses ItemType2, unlike ItemLevelRequirement's network ItemType.
     */
    final ItemType2 item;

    ResourceAmountRequirement(RequirementOperation op, String value, ItemType2 item, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.item = item;
    }
}
