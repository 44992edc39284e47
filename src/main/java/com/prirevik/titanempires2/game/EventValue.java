package com.prirevik.titanempires2.game;

/** The values a timed event carries, such as how many times the raid rewards it multiplies. */
public enum EventValue {
    /**
     * Used as an EventManager.values key; one with no entry reads as 1.
     */
    RAID_BONUS_MULTIPLIER
}
