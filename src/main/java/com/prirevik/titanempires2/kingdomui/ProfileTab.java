package com.prirevik.titanempires2.kingdomui;

/** The tabs of the profile view. */
public enum ProfileTab {
    /**
     * The sidebar shows one button per constant, in this order.
     */
    SEASON, STATS, ARMY
}
