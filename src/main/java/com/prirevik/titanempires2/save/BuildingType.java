package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum BuildingType {
    /**
     * Each constant's position is its wire value. New types go at the end, and reordering changes
     * what stored ordinals decode to.
     */
    DEFAULT, ARCHER_TOWER, BARRACKS, EMPIRE_CASTLE, ESSENCE_MILL, ESSENCE_STORAGE, GOLD_MINE, RESEARCH, STONE_QUARRY, TITAN_TAVERN, TOWN_CENTER, WALL, WATER, WATER2, GOLD_STORAGE, STONE_STORAGE, CANNON, CATAPULT, LIGHTNING_TOWER, FIREBALL_TOWER, WARCAMP, SKYWARD, DWARVEN_TOWER, MARKSMAN_TOWER;

    private static final BuildingType[] VALUES = values();

    /** values() without a copy per call. */
    public static BuildingType[] cachedValues() {
        return VALUES;
    }
}
