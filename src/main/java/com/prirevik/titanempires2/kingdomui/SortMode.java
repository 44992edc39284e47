package com.prirevik.titanempires2.kingdomui;

/** Represents a mode by which the kingdom member list can be sorted. */
public enum SortMode {
    /** Indicates sorting by influence. */
    INFLUENCE,
    /** Indicates sorting by online status. */
    ONLINE,
    /** Indicates sorting by prizes. */
    PRIZES,
    /** Indicates sorting by titan power. */
    TITAN_POWER;
}
