package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.support.ServerClock;

/**
 * A building of a town as the map draws it: its build and upgrade times, the rotation its art is
 * drawn with and what it stores. Times are epoch ms; 0 when not building or upgrading.
 */
public class BuildingEntity extends Building {
    private float rotation;
    private long buildStartTime;
    private long buildEndTime;
    private long upgradeStartTime;
    private long upgradeEndTime;
    private long storedAmount;
    private boolean bubbleDisabled;

    public BuildingEntity(BuildingType type, int level) {
        super(type, level);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public long getBuildStartTime() {
        return buildStartTime;
    }

    public long getUpgradeStartTime() {
        return upgradeStartTime;
    }

    public long getUpgradeEndTime() {
        return upgradeEndTime;
    }

    public void setBuildTimes(long start, long end) {
        this.buildStartTime = start;
        this.buildEndTime = end;
    }

    public void setUpgradeTimes(long start, long end) {
        this.upgradeStartTime = start;
        this.upgradeEndTime = end;
    }

    /** The build's length in ms; 0 for a building that is not being built. */
    public long getConstructionTime() {
        // A start of 0 means no build. The max guards against an end before the start. For
        // example, start 1000 and end 61000 give 60000.
        return buildStartTime == 0L ? 0L : Math.max(0L, buildEndTime - buildStartTime);
    }

    /** How many ms of the build have passed, at most the build's length. */
    public long getConstructionProgress() {
        if (buildStartTime == 0L) {
            return 0L;
        }
        // Clamped to 0 through the build's length: a clock behind the start gives 0, and a clock
        // past the end gives the full length. For example, 90000 ms into a 60000 ms build gives
        // 60000.
        return Math.max(0L, Math.min(getConstructionTime(), ServerClock.now() - buildStartTime));
    }

    /** The marker level shown on the building when it is selected: its level, 2 to 4. */
    public int getMarkerLevel() {
        // For example, level 1 shows as 2 and level 7 shows as 4.
        return Math.max(2, Math.min(4, getLevel()));
    }

    public boolean isBubbleDisabled() {
        return bubbleDisabled;
    }

    public void setBubbleDisabled(boolean bubbleDisabled) {
        this.bubbleDisabled = bubbleDisabled;
    }

    public long getStoredAmount() {
        return storedAmount;
    }

    public void setStoredAmount(long storedAmount) {
        this.storedAmount = storedAmount;
    }

    /** The art of what the building stores, by how full it is. */
    public RepDescriptor getFillDescriptor() {
        // The result rests on type, level and stored amount, so it changes when any of the three
        // does.
        return BuildingStats.getFillRep(getType(), getLevel(), storedAmount);
    }
}
