package com.prirevik.titanempires2.network.messages;

/** The look of a city's ground and buildings: the home plains or the war map (first and second style). */
public enum Biome {
    /**
     * Ordinals run from 0 to 2 in the declared order.
     */
    PLAINS, WAR, WAR_V2
}
