package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as RANK. */
public enum Rank {
    /**
     * Wire ordinals follow this order; reordering changes what existing values decode to.
     */
    RANK, GRANDMASTER, MASTER;

    private static final Rank[] VALUES = values();

    /** values() without a copy per call. */
    public static Rank[] cachedValues() {
        // The same array goes to every caller, so writing into it changes it for all.
        return VALUES;
    }
}
