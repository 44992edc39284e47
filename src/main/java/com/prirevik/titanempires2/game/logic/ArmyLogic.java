package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ResourceType2;

/** Army rules over the player's state. */
public final class ArmyLogic {
    private ArmyLogic() {
    }

    /** How much housing the player's army may fill: the HOUSING_SPACE cap, 0 when none is known. */
    public static int getHousingCapacity(GameContext player) {
        // Reads the same capacities map as ResourceLogic, so a missing HOUSING_SPACE entry gives
        // 0, not unlimited.
        return ResourceLogic.getCapacity(ResourceType2.HOUSING_SPACE, player);
    }
}
