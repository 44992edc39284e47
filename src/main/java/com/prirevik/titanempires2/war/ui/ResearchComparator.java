/*
 * Orders research types for the research dialog's icon strip. compare casts both arguments to
 * ResearchType and delegates to compareResearch. Hero status is tested before unit status.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.data.research.ResearchStats;
import com.prirevik.titanempires2.game.logic.ResearchLogic;

import java.util.Comparator;

class ResearchComparator implements Comparator {
	final ResearchDialog dialog;

	ResearchComparator(ResearchDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareResearch((ResearchType)first, (ResearchType)second);
	}

	// Unit research comes before hero research; within a group the unlock level decides.
	public int compareResearch(ResearchType first, ResearchType second) {
		byte order = 1;
		int result;
		if(ResearchLogic.isHero(first)) {
			if(ResearchLogic.isHero(second)) {
				// Two heroes compare by the building level required for level 1 of each. Levels 3
				// and 5 give -2, so the first sorts earlier.
				result = ResearchStats.getRequiredBuildingLevel(first, 1) - ResearchStats.getRequiredBuildingLevel(second, 1);
				return result;
			}

			// A hero compared with any non-hero returns 1, which places the hero later.
			order = 1;
		} else if(ResearchLogic.hasUnit(first)) {
			if(ResearchLogic.hasUnit(second)) {
				result = ResearchStats.getRequiredBuildingLevel(first, 1) - ResearchStats.getRequiredBuildingLevel(second, 1);
				return result;
			}

			// A unit compared with any non-unit returns -1, which places the unit first.
			order = -1;
		} else {
			// A first type that is neither hero nor unit returns 0 against anything.
			order = 0;
		}

		result = order;
		return result;
	}
}
