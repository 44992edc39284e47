package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.model.PlayerProperty;

/** Posted on the EventBus when one of the player's properties changed. */
public class PropertyChangedEvent {
    private final PlayerProperty property;

    /**
     * Not a GameEvent, so it has no source entity or hide flag.
     */
    public PropertyChangedEvent(PlayerProperty property) {
        this.property = property;
    }

    public PlayerProperty getProperty() {
        return property;
    }
}
