package com.prirevik.titanempires2.save;

/** The kind of a logged battle; battle logs store it as its ordinal. */
public enum BattleType {
	BATTLE;

	/**
	 * Built once, so cachedValues avoids the copy that values() makes.
	 */
	private static final BattleType[] VALUES = values();

	/** The constants in ordinal order, shared rather than copied on every call. */
	public static BattleType[] cachedValues() {
		return VALUES;
	}
}
