package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ResourceType2;

/** Which rewards a player can be given. */
public final class RewardRules {
    private RewardRules() {
    }

    /** A reward must name a resource; with heroOnly it must also be a hero's (unit's) item. */
    public static boolean canReceive(GameContext player, ResourceType2 type, boolean heroOnly) {
        // Without heroOnly, any type but NONE passes.
        return type != ResourceType2.NONE && (!heroOnly || UnitItemMaps.isUnitItem(type));
    }
}
