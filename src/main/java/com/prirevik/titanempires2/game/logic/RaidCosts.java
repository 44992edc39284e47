package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;

/** What a raid costs: gold, paid when the player goes to the crossroads. */
public final class RaidCosts {
    /** Gold per town center level. */
    public static final int GOLD_PER_TOWN_LEVEL = 50;

    private RaidCosts() {
    }

    /** The gold a raid costs: more for a bigger town; free without a town center. */
    public static int getRaidCost(GameContext player) {
        // Only the plains town counts; no such town or no town center means free.
        Town town = player.getTownOnTerrain(Terrain.PLAINS);
        Building townCenter = town == null ? null : town.getBuilding(BuildingType.TOWN_CENTER);
        // Example: a level 4 town center costs 200 gold.
        return townCenter == null ? 0 : townCenter.getLevel() * GOLD_PER_TOWN_LEVEL;
    }
}
