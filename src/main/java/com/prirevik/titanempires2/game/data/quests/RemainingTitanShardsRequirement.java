package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.ItemType2;

/** Compares the shards of a hero item still to earn with the value. */
class RemainingTitanShardsRequirement extends Quest {
    /**
     * Uses ItemType2, unlike ItemLevelRequirement's network ItemType.
     */
    final ItemType2 item;

    RemainingTitanShardsRequirement(RequirementOperation op, String value, ItemType2 item, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.item = item;
    }
}
