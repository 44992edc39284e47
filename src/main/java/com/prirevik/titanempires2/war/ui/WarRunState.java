package com.prirevik.titanempires2.war.ui;

/**
 * Enum representing the possible states we can be in while viewing
 * the status of a round group in the war hub.
 */
enum WarRunState {
    /**
     * This zone can be attacked.
     */
    ATTACK,
    /** A run on another zone has been completed. */
    RUNS_COMPLETE,
    /**
     * A run is currently in progress on another zone.
     */
    ANOTHER_RUN_IN_PROGRESS,
    /**
     * No new attacks are allowed while in intermission
     */
    INTERMISSION,
    /**
     * The run on this zone has been completed.
     */
    COMPLETE
}
