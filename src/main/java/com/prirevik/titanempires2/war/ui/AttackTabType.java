package com.prirevik.titanempires2.war.ui;

/** The tabs of the war zone window. */
public enum AttackTabType {
    /**
     * Declaration order sets ordinal() and the order of values(); reordering changes both.
     */
    ATTACK, DEFENSE, SCORE
}
