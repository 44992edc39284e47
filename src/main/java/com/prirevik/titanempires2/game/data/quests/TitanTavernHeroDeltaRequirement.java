package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.Hero;

/** Compares the Titan Tavern change of a hero with the value. */
class TitanTavernHeroDeltaRequirement extends Quest {
    /**
     * This Hero is shared.types.Hero, not the game.entity.Hero that HeroStats takes.
     */
    final Hero hero;

    TitanTavernHeroDeltaRequirement(RequirementOperation op, String value, Hero hero, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
    }
}
