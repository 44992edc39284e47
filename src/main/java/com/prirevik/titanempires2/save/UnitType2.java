/*
 * Lists the unit kinds whose ordinals UnitEntry stores and reads. A cached values array lets each
 * lookup by ordinal avoid a fresh copy; the 24 constants give valid ordinals 0 to 23.
 */
package com.prirevik.titanempires2.save;

public enum UnitType2 {
    DEFAULT,
    VILLAGER,
    GRUNT,
    SCOUT,
    ORC,
    OGRE,
    GOBLIN,
    ROOK,
    DRUID,
    ENGINEER,
    AURORA,
    CAPTAIN,
    SCARLET,
    STITCHES,
    STITCHES_ILLUSION,
    ACOLYTE,
    ARCHER,
    DRAGON,
    ICE_DRAGON,
    TANK,
    HEALER,
    RAIDER,
    BOMBER,
    HAMMERSMITH;

    private static final UnitType2[] VALUES = values();

    public static UnitType2[] cachedValues() {
        return VALUES;
    }
}
