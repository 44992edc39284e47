package com.prirevik.titanempires2.save;

public enum QueueState {
    IDLE;

    private static final QueueState[] VALUES = values();

    public static QueueState[] cachedValues() {
        return VALUES;
    }
}
