package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.Hero;

/** Compares a hero's tier, as an ordinal, with the value. */
class HeroTierRequirement extends Quest {
    /**
     * This Hero is shared.types.Hero, not the game.entity.Hero that HeroStats takes.
     */
    final Hero hero;

    HeroTierRequirement(RequirementOperation op, String value, Hero hero, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
    }
}
