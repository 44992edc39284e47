package com.prirevik.titanempires2.ui;

/** The three rounds of a war. */
public enum WarRound {
    /**
     * Declared in order, so ordinal() and values() give the rounds first to last.
     */
    ROUND_1, ROUND_2, ROUND_3
}
