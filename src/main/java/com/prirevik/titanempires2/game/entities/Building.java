package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.game.map.MapEntity;
import com.prirevik.titanempires2.network.messages.RewardType;
import com.prirevik.titanempires2.save.BuildingType;

/** A building as the map and the battle see it: its type, level and the reward it holds. */
public class Building extends BaseBuilding implements MapEntity {
    private RewardType rewardType;

    public Building(BuildingType type, int level) {
        super(type, level);
    }

    public BuildingType getBuildingType() {
        return getType();
    }

    /**
     * The reward waiting to be claimed here: the one set on it, else what a collector gathers (gold,
     * stone, essence); null for any other building.
     */
    public RewardType getRewardType() {
        // A reward set on the building wins over the default by type, so any building can carry
        // one.
        if (rewardType != null) {
            return rewardType;
        }
        switch (getType()) {
        case GOLD_MINE:
            return RewardType.GOLD;
        case STONE_QUARRY:
            return RewardType.STONE;
        case ESSENCE_MILL:
            return RewardType.ESSENCE;
        // Other building types hold no reward unless one was set.
        default:
            return null;
        }
    }

    public void setRewardType(RewardType rewardType) {
        // Null clears it and brings back the default by type.
        this.rewardType = rewardType;
    }
}
