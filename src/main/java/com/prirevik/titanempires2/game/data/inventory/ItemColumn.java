/*
 * Names the four columns of inventoryitemstats.tab.
 */
package com.prirevik.titanempires2.game.data.inventory;

/** Columns of inventoryitemstats.tab. */
enum ItemColumn {
    ITEM_CATEGORY,
    SORT_INDEX,
    TIME,
    BONUS_AMOUNT
}
