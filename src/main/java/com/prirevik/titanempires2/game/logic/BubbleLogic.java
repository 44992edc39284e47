/*
 * Chooses one BubbleState per building from a fixed order of checks, and the first check that
 * matches wins. Build and upgrade checks apply only to BuildingEntity instances; reward checks
 * need no player; the collector, barracks and research checks read the player's capacities and
 * resources.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.network.messages.RewardType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.ServerClock;

/** Picks the bubble a building shows for the player. */
public final class BubbleLogic {
    private BubbleLogic() {
    }

    /**
     * In order: a finished build or upgrade; a reward waiting (diamonds, shards); a collector
     * holding something (FULL once the player's store could not take it all); an idle barracks
     * with housing free; a research building while a research runs (its dialog finishes it) or
     * something can be researched.
     */
    public static BubbleState getBubbleState(Building building, GameContext player) {
        long now = ServerClock.now();
        if (building instanceof BuildingEntity) {
            BuildingEntity entity = (BuildingEntity) building;
            // A build start time of 0 means no build is running; once progress reaches the
            // construction time the build is done.
            if (entity.getBuildStartTime() != 0L && entity.getConstructionProgress() >= entity.getConstructionTime()) {
                return BubbleState.BUILD_FINISHED;
            }
            // The same rule for upgrades, timed against the server clock read once above.
            if (entity.getUpgradeStartTime() != 0L && entity.getUpgradeEndTime() <= now) {
                return BubbleState.UPGRADE_FINISHED;
            }
        }
        if (building.getRewardType() == RewardType.DIAMONDS) {
            return BubbleState.LEAGUE_DIAMONDS;
        }
        if (building.getRewardType() == RewardType.ITEM_SHARD) {
            return BubbleState.WAR_SHARD_REWARDS;
        }
        // Reward bubbles need no player; without one, none of the later checks can run.
        if (player == null) {
            return BubbleState.NONE;
        }
        ResourceType2 resource = producedResource(building);
        if (resource != null && building instanceof BuildingEntity) {
            long stored = ((BuildingEntity) building).getStoredAmount();
            // An empty collector returns NONE here and never reaches the type switch.
            if (stored <= 0L) {
                return BubbleState.NONE;
            }
            Integer capacity = player.capacities.get(resource);
            // FULL when stock plus stored reaches the cap, e.g. 900 held and 100 stored against a
            // 1000 cap; a missing or zero cap never gives FULL.
            if (capacity != null && capacity > 0 && player.getResource(resource) + stored >= capacity) {
                return BubbleState.FULL;
            }
            return BubbleState.NORMAL;
        }
        switch (building.getType()) {
        case BARRACKS: {
            Integer housing = player.capacities.get(ResourceType2.HOUSING_SPACE);
            // TRAIN only while used housing is below the known cap; with no cap recorded the
            // barracks shows nothing.
            return housing != null && player.getResource(ResourceType2.HOUSING_SPACE) < housing ? BubbleState.TRAIN : BubbleState.NONE;
        }
        case RESEARCH:
            if (player.getResearching() != null && player.getResearching() != ResearchType.NONE) {
                return BubbleState.RESEARCH;
            }
            // With no research running, every type but NONE is tried, and RESEARCH shows if any
            // one can be started.
            for (ResearchType type : ResearchType.values()) {
                if (type != ResearchType.NONE && ResearchLogic.canResearch(player, type)) {
                    return BubbleState.RESEARCH;
                }
            }
            return BubbleState.NONE;
        default:
            return BubbleState.NONE;
        }
    }

    /** The resource a collector building produces, or null. */
    private static ResourceType2 producedResource(Building building) {
        // Only these three types produce; any other type gives null and skips the collector
        // branch.
        switch (building.getType()) {
        case GOLD_MINE:
            return ResourceType2.GOLD;
        case STONE_QUARRY:
            return ResourceType2.STONE;
        case ESSENCE_MILL:
            return ResourceType2.ESSENCE;
        default:
            return null;
        }
    }
}
