/*
 * Adds a level to the unit type from UnitEntity; getType returns the same value as getUnitType,
 * and no setter changes the level.
 */
package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.UnitType2;

/** A unit of a type and level. */
public class Unit extends UnitEntity {
    private int level;

    public Unit(UnitType2 type, int level) {
        super(type);
        this.level = level;
    }

    public UnitType2 getType() {
        return getUnitType();
    }

    public int getLevel() {
        return level;
    }
}
