/*
 * Turns attack events into hit displays on its HeroEffects owner, but only when the event's source
 * is an Entity.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.events.AttackEvent;
import com.prirevik.titanempires2.game.events.EventListener;

class AttackEventListener implements EventListener<AttackEvent> {

	final HeroEffects owner;

	AttackEventListener(HeroEffects owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(AttackEvent event) {
		if (event.getSource() instanceof Entity) {
			// Attack events carry no critical flag, so the hit is always shown as non-critical.
			owner.showHit((Entity) event.getSource(), event.getAmount(), false);
		}
	}

}
