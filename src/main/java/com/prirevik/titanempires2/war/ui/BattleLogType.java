/*
 * Distinguishes a defensive battle log from an attacking one.
 */
package com.prirevik.titanempires2.war.ui;

public enum BattleLogType {
    DEFENSE_LOG,
    ATTACK_LOG;

}
