package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.BuildingType;

/** A building in a town, as game logic reads it; end times are epoch ms, 0 when idle. */
public class Building implements Construction {
    private final BuildingType type;
    public int level;
    public long upgradeEnd;
    public long researchEnd;
    /** The player who owns the building; 0 when unknown. */
    public long ownerId;

    public Building(BuildingType type, int level) {
        this.type = type;
        this.level = level;
    }

    public BuildingType getType() {
        return type;
    }

    public long getOwner() {
        return ownerId;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public long getUpgradeEnd() {
        return upgradeEnd;
    }

    public void setUpgradeEnd(long upgradeEnd) {
        this.upgradeEnd = upgradeEnd;
    }

    public long getResearchEnd() {
        return researchEnd;
    }
}
