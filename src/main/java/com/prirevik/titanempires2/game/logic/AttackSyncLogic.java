package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.OnlineAttackSync;

/** Applies the server's report of a live attack to the city model. */
public final class AttackSyncLogic {
    private AttackSyncLogic() {
    }

    public static void apply(GameContext player, City city, OnlineAttackSync sync) {
        // Marks the city as under attack; calling it again leaves it so.
        city.setUnderAttack(true);
    }
}
