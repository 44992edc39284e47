/*
 * A requirement node that picks its unit with a Hero value and compares that unit's level by
 * Quest's op.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.shared.types.Hero;

/** Compares a unit's level with the value. */
class UnitLevelRequirement extends Quest {
    final Hero hero;

    UnitLevelRequirement(RequirementOperation op, String value, Hero hero, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
    }
}
