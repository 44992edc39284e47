package com.prirevik.titanempires2.game.abilities;

/** The lasting effects an ability draws on the map around its target. */
public enum AbilityVisual {
    /**
     * Reordering the constants changes their ordinals.
     */
    AURORA_DEEP_FREEZE
}
