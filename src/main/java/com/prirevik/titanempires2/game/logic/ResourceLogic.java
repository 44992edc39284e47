package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ResourceType2;

/** Resource rules over the player's state. */
public final class ResourceLogic {
    private ResourceLogic() {
    }

    /** How much of a resource the player can store; 0 when no cap is known. */
    public static int getCapacity(ResourceType2 type, GameContext state) {
        // A missing entry gives 0, so an unknown cap reads as no room at all.
        return state.capacities.getOrDefault(type, 0);
    }

    /** Whether a resource shows as an amount with its icon: not NONE, housing space (a capacity) or a hero. */
    public static boolean isDisplayable(ResourceType2 type) {
        // HERO_CAPTAIN is the one hero type excluded here.
        return type != ResourceType2.NONE && type != ResourceType2.HOUSING_SPACE && type != ResourceType2.HERO_CAPTAIN;
    }
}
