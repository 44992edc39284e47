package com.prirevik.titanempires2.network.messages;

/** What the player is doing in a city: at home, visiting, or in a raid. */
public enum GameMode {
    /**
     * Ordinals run from 0 to 2 in the declared order.
     */
    NORMAL, VISIT, RAID
}
