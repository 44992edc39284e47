package com.prirevik.titanempires2.network.messages;

/** Where a war group stands in matchmaking: not queued, queued, or matched to opponents. */
public enum QueueStatus {
    /**
     * WarLayout starts at NOT_QUEUED.
     */
    NOT_QUEUED, QUEUED, MATCHED
}
