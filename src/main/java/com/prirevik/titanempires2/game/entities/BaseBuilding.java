package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.BuildingType;

/** A building of a type and level, standing on the tiles of a city. */
public class BaseBuilding extends GridEntity {
    private final BuildingType type;
    /**
     * Not final: the level changes in place through setLevel, while the type never changes.
     */
    private int level;

    public BaseBuilding(BuildingType type, int level) {
        this.type = type;
        this.level = level;
    }

    public BuildingType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
