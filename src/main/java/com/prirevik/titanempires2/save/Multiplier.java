package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as ONE. */
public enum Multiplier {
    /**
     * Declaration order is the wire ordinal; new constants go at the end.
     */
    ONE, TWO, THREE, COMPLETE;

    private static final Multiplier[] VALUES = values();

    /** values() without a copy per call. */
    public static Multiplier[] cachedValues() {
        return VALUES;
    }
}
