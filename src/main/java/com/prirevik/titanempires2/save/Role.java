package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as MEMBER. */
public enum Role {
    /**
     * Sent by position: MEMBER 0, PROVISIONAL 1, RULER 2, ELDER 3.
     */
    MEMBER, PROVISIONAL, RULER, ELDER;

    private static final Role[] VALUES = values();

    /** values() without a copy per call. */
    public static Role[] cachedValues() {
        return VALUES;
    }
}
