package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.save.UnitType2;

/** A hero standing in a city or a battle. */
public class Hero extends Unit {
    /**
     * Fixed when the hero is made; type and level come from Unit.
     */
    private final Rarity rarity;

    public Hero(UnitType2 type, int level, Rarity rarity) {
        super(type, level);
        this.rarity = rarity;
    }

    public Rarity getRarity() {
        return rarity;
    }
}
