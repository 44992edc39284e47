/*
 * Item categories; DEFAULT is declared first, so its ordinal is 0.
 */
package com.prirevik.titanempires2.shared.types;

public enum ItemCategory {
    DEFAULT,
    MERC_TROOPS,
    TITAN_POWERUP,
    TITAN_SHARD
}
