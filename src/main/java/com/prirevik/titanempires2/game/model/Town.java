package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;

import java.util.ArrayList;
import java.util.List;

/** One of the player's towns: one per terrain. */
public class Town implements BuildingList {
    /**
     * The id this town has; the game keeps one town per terrain.
     */
    private final long townId;
    private final long ownerId;
    private final Terrain terrain;
    private final List<Building> buildings = new ArrayList<>();

    public Town(long townId, long ownerId, Terrain terrain) {
        this.townId = townId;
        this.ownerId = ownerId;
        this.terrain = terrain;
    }

    @Override
    public List<Building> getBuildings() {
        // Returns the live list rather than a copy, so callers that add or remove buildings change
        // the town itself.
        return buildings;
    }

    public long getTownId() {
        return townId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Terrain getTerrain() {
        return terrain;
    }

    /** The first building of the type, or null. */
    public Building getBuilding(BuildingType type) {
        // Scans in list order, so when two buildings share a type the one added first wins.
        for (Building b : buildings) {
            if (b.getType() == type) {
                return b;
            }
        }
        return null;
    }

    /** The first building whose research is still running at now, or null. */
    public Building findActiveBuilding(long now) {
        for (Building b : buildings) {
            // Strictly later than now: research that ends exactly at now counts as finished.
            if (b.getResearchEnd() > now) {
                return b;
            }
        }
        return null;
    }

    /** When the town's shield against raids ends, server epoch ms; 0 = no shield. */
    private long shieldExpiry;

    public long getShieldExpiry() {
        return shieldExpiry;
    }

    public void setShieldExpiry(long shieldExpiry) {
        this.shieldExpiry = shieldExpiry;
    }
}
