/*
 * Listens to entity events and, when this tower is an event's source and the event has a target,
 * turns the archer towards the target's position as seen from the tower.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.events.EventListener;

/** Turns a tower's archer towards what the tower acts on. */
public class TowerArcherListener implements EventListener<EntityEvent> {
    private final BuildingEntity tower;
    private final BaseEffect archer;

    public TowerArcherListener(RepresentationManager manager, BuildingEntity tower, BaseEffect archer) {
        this.tower = tower;
        this.archer = archer;
    }

    @Override
    public void onEvent(EntityEvent event) {
        Entity target = event.getTarget();
        // Events from other sources, or events without a target, are ignored.
        if (event.getSource() != tower || target == null)
            return;
        Vector3 from = tower.getPosition();
        Vector3 to = target.getPosition();
        // When both points share x and y, the delta is zero and gives no direction, so the archer
        // keeps its last facing.
        if (from.x != to.x || from.y != to.y)
            archer.facing.setDirection(Direction.fromDelta(to.x - from.x, to.y - from.y));
    }
}
