/*
 * Result read from the top battle outcome window, with NONE when no finished result is showing.
 */
package com.prirevik.titanempires2.game.warhints;

public enum BattleOutcome {

    NONE,
    NORMAL_VICTORY,
    SURGE_VICTORY,
    NORMAL_LOSS,
    SURGE_LOSS

}
