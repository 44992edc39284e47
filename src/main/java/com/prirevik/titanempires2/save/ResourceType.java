package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as BAD_CONSTANT. */
public enum ResourceType {
    /**
     * Position gives the wire ordinal: BAD_CONSTANT is 0 and GOLD is 3.
     */
    BAD_CONSTANT, BASE_PROTECTION_TIME, DIAMONDS_PER_RANK, GOLD;

    private static final ResourceType[] VALUES = values();

    /** values() without a copy per call. */
    public static ResourceType[] cachedValues() {
        return VALUES;
    }
}
