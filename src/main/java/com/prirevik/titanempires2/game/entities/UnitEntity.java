/*
 * Gives a Combatant a unit type fixed at construction; Unit, Troop and Hero read it through
 * getUnitType.
 */
package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.UnitType2;

/** A combatant of a unit type. */
public class UnitEntity extends Combatant {
    private final UnitType2 unitType;

    public UnitEntity(UnitType2 unitType) {
        this.unitType = unitType;
    }

    public UnitType2 getUnitType() {
        return unitType;
    }
}
