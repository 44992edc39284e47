package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.BuildingType2;

/** An obstacle placed in a city, as the map draws it. */
public class ObstacleEntity extends Obstacle {
    /**
     * Adds nothing to Obstacle; CityBuilder makes these for the city's obstacle records.
     */
    public ObstacleEntity(BuildingType2 type) {
        super(type);
    }
}
