package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NONE. */
public enum ResearchType {
    NONE, NUMBER_8;

    private static final ResearchType[] VALUES = values();

    /** values() without a copy per call. */
    public static ResearchType[] cachedValues() {
        return VALUES;
    }
}
