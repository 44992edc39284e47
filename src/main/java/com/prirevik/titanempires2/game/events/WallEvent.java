/*
 * Pairs the striking entity, kept as the GameEvent source, with the struck wall; unlike
 * EntityEvent the target is typed Wall, and shouldHide stays false.
 */
package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;
import com.prirevik.titanempires2.game.entities.Wall;

/** A wall was struck by the source. */
public class WallEvent extends GameEvent {
    private final Wall target;

    public WallEvent(GameEntity source, Wall target) {
        super(source);
        this.target = target;
    }

    public Wall getTarget() {
        return target;
    }
}
