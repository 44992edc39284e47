package com.prirevik.titanempires2.game.model;

/** Parts of the player's data that a change event can name. */
public enum DataCategory {
    /**
     * Only FRIENDS exists, so a switch over this enum has one case.
     */
    FRIENDS
}
