package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * A building in a town, as game logic reads it; end times are epoch ms, 0 when idle. It is also
 * the building the town's map draws (the city screen's bubbles open its dialogs).
 */
public class Building extends BuildingEntity implements Construction {
    /**
     * setLevel changes only this field, not the level the constructor gave BuildingEntity.
     */
    public int level;
    public long upgradeEnd;
    public long researchEnd;
    /** The player who owns the building; 0 when unknown. */
    public long ownerId;
    /** The units in training here, one slot per unit type, and when the training began (epoch ms). */
    public final List<Slot> slots = new ArrayList<>();
    public long startTime;

    public Building(BuildingType type, int level) {
        super(type, level);
        this.level = level;
    }

    public long getOwner() {
        return ownerId;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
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

    public List<Slot> getSlots() {
        // The live list, so callers edit slots in place.
        return slots;
    }

    public long getStartTime() {
        return startTime;
    }
}
