package com.prirevik.titanempires2.effects;

/**
 * The named one-shot and loop effects an effect plays on its entity (BaseEffect.playEffect and
 * attachEffect). Each is drawn from the particle of the same name.
 */
public enum EffectType {
    /**
     * Renaming a constant breaks the link to its particle, since the two share a name.
     */
    Building_Destroyed,
    Effect_Mana_Regen,
    Engineer_Jetpack,
    Lotus_Sword_Dust_WalkE,
    Lotus_Sword_Dust_WalkNE,
    Lotus_Sword_Dust_WalkNW,
    Lotus_Sword_Dust_WalkN_L,
    Lotus_Sword_Dust_WalkN_R,
    Lotus_Sword_Dust_WalkSE,
    Lotus_Sword_Dust_WalkSW,
    Lotus_Sword_Dust_WalkS_L,
    Lotus_Sword_Dust_WalkS_R,
    Lotus_Sword_Dust_WalkW,
    Stitches_Illusion_Glow
}
