package com.prirevik.titanempires2.save;

/** Treasure reward types, sent by ordinal; an unknown ordinal reads as NONE. */
public enum Achievement3 {
    NONE, HERO_CAPTAIN, GOLD, BOOST_BARRACKS, SPEED_UP_BUILDING, SPEED_UP_LEVEL_UP, SPEED_UP_RESEARCH,
    ADDITIONAL_WALLS, ADDITIONAL_MOATS, ADDITIONAL_ARMY;

    /**
     * One shared array, so callers must not change it. Reordering the constants changes what each
     * stored ordinal reads as.
     */
    private static final Achievement3[] VALUES = values();

    /** values() without a copy per call. */
    public static Achievement3[] cachedValues() {
        return VALUES;
    }
}
