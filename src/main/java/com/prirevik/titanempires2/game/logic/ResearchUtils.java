package com.prirevik.titanempires2.game.logic;

import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.game.data.hero.HeroPowerCalculator;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.model.Town;

import java.util.Iterator;

public class ResearchUtils {
	
	/**
	 * Towns are checked in iteration order and the first active building wins; returns null if
	 * there is none.
	 */
	public static Building findActiveResearch(GameContext ctx, long now) {
		final Iterator<Town> iterator = ctx.getTowns().iterator();
		try {
			Town town;
			Building b;
			
			// Returns the active building of the first town that has one
			do {

				// If done with towns, no research found
				if (iterator.hasNext()) {
					town = iterator.next();
				} else return null;
				
				b = town.findActiveBuilding(now);
				
				// If there is an active building in the town, we found it
			} while (b == null);
		
			return b;
			
		} finally {
			// The finally block closes the iterator on every return and on any exception.
			ResourceCloser.close(iterator);
		}
	}
	
	/**
	 * Returns the speed multiplier for a hero, scaled by the hero's power; 1 when there is no hero
	 * */
	public static float getHeroSpeedMultiplier(Hero h) {
		return h == null ? 1f : getSpeedFromLevel(HeroPowerCalculator.calculate(h));
	}
	
	public static float getSpeedFromLevel (int level) {
		// The speed grows linearly from 1.05 at zero power to 1.25 at maximum power, for example
		// 1.15 at half power.
		return 1.05f + 0.2f * (float) level / (float) HeroPowerCalculator.maxPower();
	}
	
	public static float getBaseSpeedMultiplier() {
		// This matches the speed at maximum power in getSpeedFromLevel.
		return 1.25f;
	}

}
