/*
 * A requirement node that names a hero and one of its skills, so the level compared is that
 * skill's level on that hero.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.network.messages.SkillType;
import com.prirevik.titanempires2.shared.types.Hero;

/** Compares the level of a hero's skill with the value. */
class SkillLevelRequirement extends Quest {
    final Hero hero;
    final SkillType skill;

    SkillLevelRequirement(RequirementOperation op, String value, Hero hero, SkillType skill, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.hero = hero;
        this.skill = skill;
    }
}
