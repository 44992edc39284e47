package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.data.save.ActionParam;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.game.events.PropertyChangedEvent;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.PlayerProperty;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.support.ServerClock;

import java.util.Map;

/** Carries out the player's town actions on the player's state at server time. */
public final class ActionRequests {
    private ActionRequests() {
    }

    /**
     * RESEARCH starts the research named by params' TYPE, FINISH_RESEARCH finishes the running one for diamonds. The
     * listener (may be null) hears whether the action was allowed; a changed research end is posted as a
     * PropertyChangedEvent.
     */
    public static void send(Town town, ActionType action, GameContext player, Map<ActionParam, String> params, ResultListener listener) {
        boolean done = true;
        try {
            switch (action) {
            case RESEARCH:
                // valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException for a missing one. Neither is a GameException, so both
                // reach the caller and the listener hears nothing.
                ResearchLogic.startResearch(ResearchType.valueOf(params.get(ActionParam.TYPE)), town, player, ServerClock.now());
                break;
            case FINISH_RESEARCH:
                ResearchLogic.finishResearchWithDiamonds(town, player, ServerClock.now());
                break;
            default:
                // An action outside this switch throws too, and the listener is not called.
                throw new IllegalArgumentException(action + " is not a town action");
            }
            // Posted for both research actions, and only when the logic call returned without an
            // exception.
            EventBus.post(new PropertyChangedEvent(PlayerProperty.RESEARCH_END_TIME));
        } catch (GameException e) {
            // A GameException skips the event and reports false.
            done = false;
        }
        if (listener != null) listener.onResult(done);
    }

    /** FORTIFY_REQUEST asks the building's owner to fortify it: the request is journalled (GameEvents) for that owner. */
    public static void send(Building building, ActionType action, long ownerId, GameContext player, Map<ActionParam, String> params, ResultListener listener) {
        if (action != ActionType.FORTIFY_REQUEST) {
            throw new IllegalArgumentException(action + " is not a building request");
        }
        // The building's level and type are passed as the count and data.
        GameEvents.begin(action, ownerId, building.getLevel(), building.getType());
        // Must come after begin, which stamps local time; this replaces it with server time.
        GameEvents.setTime(ServerClock.now());
        GameEvents.end();
        // Always reports true, because the only accepted action cannot fail here.
        if (listener != null) listener.onResult(true);
    }
}
