/*
 * Turns damage events into hit displays on its HeroEffects owner, passing on the amount and the
 * critical flag. It acts only when the event's source is an Entity.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.events.DamageEvent;
import com.prirevik.titanempires2.game.events.EventListener;

class DamageEventListener implements EventListener<DamageEvent> {

	final HeroEffects owner;

	DamageEventListener(HeroEffects owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(DamageEvent event) {
		if (event.getSource() instanceof Entity) {
			// Unlike attack events, damage events pass their own critical flag through.
			owner.showHit((Entity) event.getSource(), event.getAmount(), event.isCritical());
		}
	}

}
