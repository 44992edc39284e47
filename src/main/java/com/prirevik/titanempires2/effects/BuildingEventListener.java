/*
 * Passes game events to one BuildingBubble, marking it hidden when an event asks for hiding.
 * Events arriving while the bubble is inactive are ignored.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.events.EventListener;
import com.prirevik.titanempires2.game.events.GameEvent;

class BuildingEventListener implements EventListener<GameEvent> {
    final BuildingBubble owner;

    BuildingEventListener(BuildingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(GameEvent event) {
        if (!owner.active) {
            return;
        }
        if (event.shouldHide()) {
            owner.hidden = true;
        }
    }
}
