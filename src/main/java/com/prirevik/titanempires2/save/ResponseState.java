package com.prirevik.titanempires2.save;

public enum ResponseState {
    NO_RESPONSE;

    private static final ResponseState[] VALUES = values();

    public static ResponseState[] cachedValues() {
        return VALUES;
    }
}
