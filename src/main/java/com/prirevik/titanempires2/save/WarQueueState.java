package com.prirevik.titanempires2.save;

/**
 * Queue states; their ordinals may be stored, so the order must not change.
 */
public enum WarQueueState {

    NOT_QUEUED,
    QUEUED,
    ROUND,
    COMPLETE,
    INTERMISSION;

    private static WarQueueState[] cachedValues;

    public static WarQueueState[] cachedValues() {
        return WarQueueState.cachedValues;
    }

    static {
        // Caches values() once, so cachedValues does not copy the array on every call.
        WarQueueState.cachedValues = values();
    }
}
