package com.prirevik.titanempires2.game.map;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.save.BuildingType;

/** A building standing on a battle map, by type and place. */
public interface MapEntity {
    Vector3 getPosition();

    BuildingType getType();
}
