package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.model.DataCategory;
import com.prirevik.titanempires2.game.model.GameContext;

/** Makes the events the game posts on the event bus. */
public final class GameEvents {
    private GameEvents() {
    }

    public static DataChangedEvent dataChanged(GameContext player, DataCategory category) {
        return new DataChangedEvent(player, category);
    }

    public static CityAddedEvent cityAdded(int zone) {
        return new CityAddedEvent(zone);
    }

    /** Posts an event on the event bus. */
    public static void post(Object event) {
        // Only events of a class someone registered for reach a listener; the rest go nowhere.
        EventBus.post(event);
    }
}
