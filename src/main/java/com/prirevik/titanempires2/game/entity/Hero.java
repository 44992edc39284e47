package com.prirevik.titanempires2.game.entity;

import com.prirevik.titanempires2.save.Rarity;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.UnitType2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** One of the player's heroes; finished hero research raises its levels here. */
public class Hero {
    /**
     * An EnumMap, so iteration follows the order of ResearchType's constants.
     */
    public final Map<ResearchType, Integer> researchLevels = new EnumMap<>(ResearchType.class);
    /**
     * The defaults stand until set: DEFAULT type, COMMON rarity and level 0.
     */
    public UnitType2 unitType = UnitType2.DEFAULT;
    public Rarity rarity = Rarity.COMMON;
    public int level;
    /** Range and speed in world units (100 per tile); speed per second. */
    public float range, speed;
    public final List<HeroEquipment> equipment = new ArrayList<>();
    /** Server time the running level-up ends; 0 when none runs. */
    public long levelUpEnd;

    public UnitType2 getUnitType() {
        return unitType;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getRange() {
        return range;
    }

    public float getSpeed() {
        return speed;
    }

    public List<HeroEquipment> getEquipment() {
        return equipment;
    }

    public void applyResearch(ResearchType research, int level) {
        // Stores the level reached and replaces any earlier level of that research; levels are not
        // added together.
        researchLevels.put(research, level);
    }
}
