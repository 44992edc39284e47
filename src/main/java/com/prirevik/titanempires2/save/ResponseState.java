package com.prirevik.titanempires2.save;

/** AccountSnapshot.responseState, sent as its ordinal; unknown ordinals read as NO_RESPONSE. */
public enum ResponseState {
    /**
     * A single constant, so every ordinal, known or not, decodes to NO_RESPONSE.
     */
    NO_RESPONSE;

    private static final ResponseState[] VALUES = values();

    /** The constants in ordinal order, built once so decoding copies no array. */
    public static ResponseState[] cachedValues() {
        return VALUES;
    }
}
