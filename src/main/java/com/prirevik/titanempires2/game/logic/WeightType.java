/*
 * Names two kinds of weight: item and titan.
 */
package com.prirevik.titanempires2.game.logic;

enum WeightType {
    ITEM_WEIGHT,
    TITAN_WEIGHT
}
