package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.UnitType2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The army taken into a battle: the unit types it may deploy, their levels, and its heroes. */
public class Army {
    /**
     * The roster keeps the order types were added in; levels holds one level per type, keyed by
     * type.
     */
    private final Roster roster = new Roster();
    private final Map<UnitType2, Integer> levels = new EnumMap<>(UnitType2.class);
    private final List<Hero> heroes = new ArrayList<>();

    /** The unit types of an army. */
    public static class Roster {
        private final List<UnitType2> unitTypes = new ArrayList<>();

        public List<UnitType2> getUnitTypes() {
            return unitTypes;
        }
    }

    public Roster getRoster() {
        return roster;
    }

    /**
     * A type already on the roster keeps its place and is not listed twice, but its level is
     * replaced by the new one.
     */
    public void addUnitType(UnitType2 type, int level) {
        if (!roster.unitTypes.contains(type)) {
            roster.unitTypes.add(type);
        }
        levels.put(type, level);
    }

    /** The level of the army's units of this type; 1 when the army holds none. */
    public int getUnitLevel(UnitType2 type) {
        Integer level = levels.get(type);
        // A type never added reads as level 1, so callers need no null check.
        return level == null ? 1 : level;
    }

    public List<Hero> getHeroes() {
        return heroes;
    }
}
