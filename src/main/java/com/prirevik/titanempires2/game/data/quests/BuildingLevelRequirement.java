/*
 * A requirement node that adds, to Quest's op, value and progress cells, the building type whose
 * level is compared.
 */
package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.network.messages.BuildingType;

/** Compares a building's level with the value. */
class BuildingLevelRequirement extends Quest {
    final BuildingType building;

    BuildingLevelRequirement(RequirementOperation op, String value, BuildingType building, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.building = building;
    }
}
