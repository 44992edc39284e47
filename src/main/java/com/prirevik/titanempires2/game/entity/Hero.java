package com.prirevik.titanempires2.game.entity;

import com.prirevik.titanempires2.save.ResearchType;

import java.util.EnumMap;
import java.util.Map;

/** One of the player's heroes; finished hero research raises its levels here. */
public class Hero {
    public final Map<ResearchType, Integer> researchLevels = new EnumMap<>(ResearchType.class);

    public void applyResearch(ResearchType research, int level) {
        researchLevels.put(research, level);
    }
}
