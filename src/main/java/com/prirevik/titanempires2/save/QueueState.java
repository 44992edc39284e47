package com.prirevik.titanempires2.save;

/** BuffEntry.state, sent as its ordinal; unknown ordinals read as IDLE. */
public enum QueueState {
    /**
     * Sent as its ordinal, so reordering or inserting constants changes decoded values.
     */
    IDLE;

    private static final QueueState[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static QueueState[] cachedValues() {
        return VALUES;
    }
}
