package com.prirevik.titanempires2.game.entities;

import java.util.ArrayList;
import java.util.List;

/** What a city holds: its units (and heroes), its buildings and its obstacles. */
public class CityData {
    /**
     * City.add puts each entity into one of these lists, chosen by its class.
     */
    private final List<Combatant> units = new ArrayList<>();
    private final List<Building> buildings = new ArrayList<>();
    private final List<Obstacle> obstacles = new ArrayList<>();

    public List<Combatant> getUnits() {
        return units;
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }
}
