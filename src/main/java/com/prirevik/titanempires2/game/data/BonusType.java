package com.prirevik.titanempires2.game.data;

/** Extra walls, moats and army space a treasure reward adds, named as their reward types. */
public enum BonusType {
    /**
     * The names must equal the reward type names, because getBonusType looks them up by name.
     */
    ADDITIONAL_WALLS, ADDITIONAL_MOATS, ADDITIONAL_ARMY
}
