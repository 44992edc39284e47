package com.prirevik.titanempires2.game.data.quests;

import com.prirevik.titanempires2.network.messages.BuildingType;

/** Compares the number of buildings of a type (null: any) with the value. */
class BuildingCountRequirement extends Quest {
    /**
     * Null is meaningful here, so check for it before using the type.
     */
    final BuildingType building;

    BuildingCountRequirement(RequirementOperation op, String value, BuildingType building, String progressNum, String progressDenom) {
        super(op, value, progressNum, progressDenom);
        this.building = building;
    }
}
