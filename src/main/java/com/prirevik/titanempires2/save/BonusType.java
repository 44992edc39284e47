package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as DEFAULT. */
public enum BonusType {
    /**
     * Sent by ordinal, so add constants only at the end.
     */
    DEFAULT;

    private static final BonusType[] VALUES = values();

    /** values() without a copy per call. */
    public static BonusType[] cachedValues() {
        return VALUES;
    }
}
