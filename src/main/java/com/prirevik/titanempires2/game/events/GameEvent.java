package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;

/**
 * Something that happened to or was done by an entity. Fired on an entity it reaches the
 * listeners of the entity's effects; posted on the EventBus it reaches the screens' listeners.
 */
public class GameEvent {
    private final GameEntity source;
    /**
     * Set only through the constructor and read by shouldHide.
     */
    private final boolean hide;

    /**
     * The source may be null, as RippleEvent shows; hide defaults to false.
     */
    public GameEvent(GameEntity source) {
        this(source, false);
    }

    public GameEvent(GameEntity source, boolean hide) {
        this.source = source;
        this.hide = hide;
    }

    public GameEntity getSource() {
        return source;
    }

    /** Whether the bubble over the entity should hide (a fight began, the building is busy). */
    public boolean shouldHide() {
        return hide;
    }
}
