/*
 * Shows or hides a hero's "selected" orb on selection events. The orb table is created and
 * attached on the first event for a hero-type unit.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.data.hero.HeroStats;
import com.prirevik.titanempires2.game.events.EventListener;
import com.prirevik.titanempires2.game.events.SelectionEvent;

class HeroSpawnListener implements EventListener<SelectionEvent> {

	final HeroEffects owner;

	HeroSpawnListener(HeroEffects owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(SelectionEvent event) {
		// Created only once, and only for hero types. Other units never get an orb, so the rest of
		// this method does nothing for them.
		if (owner.heroTable == null && HeroStats.isHero(owner.hero.getUnitType())) {
			owner.heroTable = owner.createHeroTable();
			owner.actorLayer.addEntityActor(owner.hero, owner.heroTable);
		}
		if (owner.heroTable != null) {
			// Hidden first, then shown only when the event selects the unit and the owning player
			// owns it. Deselection, or a unit owned by another player, leaves it hidden.
			owner.heroTable.setVisible(false);
			if (event.isSelected() && owner.ownedByPlayer) {
				owner.heroTable.setVisible(true);
			}
		}
	}

}
