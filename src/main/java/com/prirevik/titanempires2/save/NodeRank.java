package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as RANK. */
public enum NodeRank {
    /**
     * With a single constant, every ordinal, known or unknown, reads as RANK.
     */
    RANK;

    private static final NodeRank[] VALUES = values();

    /** values() without a copy per call. */
    public static NodeRank[] cachedValues() {
        return VALUES;
    }
}
