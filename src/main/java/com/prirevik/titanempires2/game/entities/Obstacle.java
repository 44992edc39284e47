package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.BuildingType2;

/** A rock, tree or other obstacle lying on a city's tiles. */
public class Obstacle extends GridEntity {
    /**
     * BuildingType2, not BuildingType: obstacles have their own type set, sized by ObstacleStats.
     */
    private final BuildingType2 type;

    public Obstacle(BuildingType2 type) {
        this.type = type;
    }

    public BuildingType2 getType() {
        return type;
    }
}
