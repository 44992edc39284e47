/*
 * Immutable offer record: a key, display text, a count, three achievement types in the cost,
 * reward and bonus slots, and a required round entry row. Its fields are public and final and are
 * set only by the constructor.
 */
package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.save.AchievementType;
import com.prirevik.titanempires2.kingdomui.RoundEntryRow;

public class PlayerOffer {
	public final String key, label, description;
	public final int count;
	public final AchievementType cost, reward, bonus;
	public final RoundEntryRow requirement;
	
	public PlayerOffer(String key, String label, String description, int count, AchievementType cost, AchievementType reward, AchievementType bonus, RoundEntryRow requirement) {
		this.key = key;
		this.label = label;
		this.description = description;
		this.count = count;
		this.cost = cost;
		this.reward = reward;
		this.bonus = bonus;
		this.requirement = requirement;
	}
	
	/**
	 * Builds an empty offer with blank strings, a zero count and null in every reference field.
	 */
	public PlayerOffer() {
		this("", "", "", 0, null, null, null, null);
	}
}
