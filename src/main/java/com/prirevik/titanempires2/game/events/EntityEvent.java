package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.entities.GameEntity;

/** The source entity acted on (attacked) the target entity. */
public class EntityEvent extends GameEvent {
    private final Entity target;

    /**
     * source becomes the event's source; target is the entity it acted on.
     */
    public EntityEvent(GameEntity source, Entity target) {
        super(source);
        this.target = target;
    }

    public Entity getTarget() {
        return target;
    }
}
