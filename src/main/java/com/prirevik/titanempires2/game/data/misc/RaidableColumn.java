/*
 * Names RaidableAmounts.tab's columns: a steal percent and a cap, each for storage and for
 * titanite.
 */
package com.prirevik.titanempires2.game.data.misc;

/** Columns of RaidableAmounts.tab. */
enum RaidableColumn {
    STORAGE_STEAL_PERCENT,
    STORAGE_STEAL_CAP,
    TITANITE_STEAL_PERCENT,
    TITANITE_STEAL_CAP
}
