package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.save.BuildingState;

/** Builds heroes from saved titan states. */
public final class HeroFactory {
    private HeroFactory() {
    }

    /** The hero a saved titan stands for, filled into into when given, else into a new Hero. */
    public static Hero createHero(BuildingState state, Hero into) {
        // When given, into is overwritten and returned as the same object.
        Hero hero = into != null ? into : new Hero();
        hero.unitType = state.unitType;
        hero.rarity = state.rarity;
        hero.level = state.level;
        // Cleared first, so a reused hero keeps none of its earlier research levels.
        hero.researchLevels.clear();
        hero.researchLevels.putAll(state.research);
        return hero;
    }
}
