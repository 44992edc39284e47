/*
 * Creates one shared stats object for a tower building, read from "PulseTowerStats.tab" with
 * default section "TWO" and limited to damage, HP, cost, time, TC level and display columns.
 */
package com.prirevik.titanempires2.game.data.building;

import java.util.EnumSet;

public class ShockTowerStats extends BaseBuildingStats {
	private static ShockTowerStats instance = new ShockTowerStats("TWO", "PulseTowerStats.tab");

	public static ShockTowerStats getInstance() {
		return instance;
	}

	/**
	 * The file and section arguments arrive in the opposite order to the superclass constructor,
	 * so this call swaps them back.
	 */
	protected ShockTowerStats(String defaultSection, String file) {
		super(file, defaultSection, EnumSet.of(BuildingColumn.DAMAGE, BuildingColumn.HP, BuildingColumn.COST, BuildingColumn.TIME, BuildingColumn.TC_LEVEL, BuildingColumn.DISPLAY));
	}

}
