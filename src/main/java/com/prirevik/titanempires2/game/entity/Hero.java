package com.prirevik.titanempires2.game.entity;

import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.EnumMap;
import java.util.Map;

/** One of the player's heroes; finished hero research raises its levels here. */
public class Hero {
    public final Map<ResearchType, Integer> researchLevels = new EnumMap<>(ResearchType.class);
    public UnitType2 unitType = UnitType2.DEFAULT;
    public Rarity rarity = Rarity.COMMON;
    public int level;

    public UnitType2 getUnitType() {
        return unitType;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getLevel() {
        return level;
    }

    public void applyResearch(ResearchType research, int level) {
        researchLevels.put(research, level);
    }
}
