/*
 * Stages of the guided first attack, from choosing a zone through pressing attack, with NONE
 * meaning none applies.
 */
package com.prirevik.titanempires2.game.warhints;

public enum AttackStep {

    NONE,
    SELECT_ZONE,
    SELECT_TAB,
    ZONE_SCROLL,
    SELECT_ATTACK

}
