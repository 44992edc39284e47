package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.UnitType2;

/** A trained unit that fights in a battle. */
public class Troop extends Unit {
    /**
     * Behaves as Unit; the class tells a trained troop from a hero.
     */
    public Troop(UnitType2 type, int level) {
        super(type, level);
    }
}
