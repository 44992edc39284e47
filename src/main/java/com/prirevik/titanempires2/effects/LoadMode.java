package com.prirevik.titanempires2.effects;

/**
 * How far a load goes: FULL queues the assets, waits for them and builds the effects; LOAD_ONLY
 * only queues the assets; NO_LOAD builds the effects from assets queued before.
 */
public enum LoadMode {
    FULL,
    /**
     * LOAD_ONLY and then NO_LOAD split FULL across two calls.
     */
    LOAD_ONLY,
    NO_LOAD
}
