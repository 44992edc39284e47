package com.prirevik.titanempires2.shared.types;

/** Inventory and reward items; HERO_/MERC_/POWERUP_ items are named after their Hero. */
public enum ItemType2 {
    NONE,
    GOLD,
    DIAMONDS,
    HERO_CAPTAIN,
    MERC_CAPTAIN,
    POWERUP_CAPTAIN;

    /**
     * One shared array: writing into it changes it for every caller.
     */
    private static final ItemType2[] all = values();

    public static ItemType2[] cachedValues() {
        return all;
    }
}
