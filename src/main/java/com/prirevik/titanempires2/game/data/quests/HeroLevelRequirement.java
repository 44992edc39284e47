/*
 * A requirement node that adds, to Quest's op, value and progress cells, the hero whose level is
 * compared.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.Hero;

/** Compares a hero's level with the value. */
class HeroLevelRequirement extends Quest {
    final Hero hero;

    HeroLevelRequirement(RequirementOperation op, String value, Hero hero, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
    }
}
