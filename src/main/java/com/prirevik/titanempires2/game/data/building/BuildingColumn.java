package com.prirevik.titanempires2.game.data.building;

/** Columns of the building stat tables. */
public enum BuildingColumn {
    /**
     * A level's EnumMap iterates in this declaration order.
     */
    DAMAGE,
    HP,
    COST,
    TIME,
    TC_LEVEL,
    DISPLAY
}
