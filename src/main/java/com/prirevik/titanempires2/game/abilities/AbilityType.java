package com.prirevik.titanempires2.game.abilities;

/** The abilities a unit or hero can hold. */
public enum AbilityType {
    /**
     * Reordering the constants changes their ordinals.
     */
    DRUID_KARMA, ORC_FURY_SLASH
}
