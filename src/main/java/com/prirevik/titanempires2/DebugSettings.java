package com.prirevik.titanempires2;

/** Switches for looking into the world while developing; all off in play. */
public final class DebugSettings {
    /** Draw the ground tiles of every terrain, also those whose ground is normally water. */
    public static boolean showGroundTiles = false;

    /**
     * Holds only static switches, so it is never constructed.
     */
    private DebugSettings() {
    }
}
