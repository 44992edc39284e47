package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.BuildingType;

/** One wall piece, one tile in size. */
public class Wall extends BuildingEntity {
    public Wall(int level) {
        // The type is always WALL; CityBuilder makes a Wall for each WALL tile.
        super(BuildingType.WALL, level);
    }
}
