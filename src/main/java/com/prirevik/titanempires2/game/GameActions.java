package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.data.save.ActionParam;
import com.prirevik.titanempires2.game.logic.RaidCosts;
import com.prirevik.titanempires2.game.logic.ResourceSpender;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.ResourceType2;

import java.util.Map;

/** Carries out the player's game actions that are not about one building, on the player's state. */
public final class GameActions {
    private GameActions() {
    }

    /**
     * CHARGE_FOR_MATCH takes the raid cost in gold. The listener (may be null) hears whether the
     * action was paid; a player who cannot pay keeps their gold.
     */
    public static void perform(ActionType action, GameContext player, Map<ActionParam, String> params, ResultListener listener) {
        boolean done = true;
        switch (action) {
        case CHARGE_FOR_MATCH:
            try {
                // The raid cost comes from RaidCosts, and the action's name is passed as the
                // reason. A GameException from spend reports false.
                ResourceSpender.spend(player, ResourceType2.GOLD, RaidCosts.getRaidCost(player), new String[] {action.name()});
            } catch (GameException e) {
                done = false;
            }
            break;
        default:
            // Other actions throw instead of reporting false, and the listener is not called.
            throw new IllegalArgumentException(action + " is not a game action");
        }
        // The listener may be null.
        if (listener != null) listener.onResult(done);
    }
}
