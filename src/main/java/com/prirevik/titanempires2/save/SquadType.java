package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum SquadType {
    /**
     * Ordinals are the wire values, so new constants go at the end. DEFAULT at 0 is the fallback.
     */
    DEFAULT, RAIL_INTRO, WAR_FIRST_RUN, WAR_FIRST_SURGE_RUN, WAR_SETUP;

    private static final SquadType[] VALUES = values();

    /** values() without a copy per call. */
    public static SquadType[] cachedValues() {
        return VALUES;
    }
}
