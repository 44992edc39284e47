package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ResourceType2;

/** Resource rules over the player's state. */
public final class ResourceLogic {
    private ResourceLogic() {
    }

    /** How much of a resource the player can store; 0 when no cap is known. */
    public static int getCapacity(ResourceType2 type, GameContext state) {
        return state.capacities.getOrDefault(type, 0);
    }
}
