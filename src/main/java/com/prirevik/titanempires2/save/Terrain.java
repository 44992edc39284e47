package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as PLAINS. */
public enum Terrain {
    /**
     * Ordinals are the wire values: PLAINS 0, ARENA 1, WAR 2. Add constants only at the end.
     */
    PLAINS, ARENA, WAR;

    private static final Terrain[] VALUES = values();

    /** values() without a copy per call. */
    public static Terrain[] cachedValues() {
        return VALUES;
    }
}
