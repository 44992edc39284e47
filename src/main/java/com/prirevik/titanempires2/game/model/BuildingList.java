package com.prirevik.titanempires2.game.model;

import java.util.List;

/** A place that holds buildings. */
public interface BuildingList {
    /**
     * Each entry is a Building, which is both the logic model and the drawn entity.
     */
    List<Building> getBuildings();
}
