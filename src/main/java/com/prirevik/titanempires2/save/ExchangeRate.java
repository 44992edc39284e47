/*
 * Six keys for the player's stored timers; cachedValues returns one shared array, which callers
 * must not modify.
 */
package com.prirevik.titanempires2.save;

/** Keys of the player's stored timers. */
public enum ExchangeRate {
    DEFAULT,
    SPECIAL_DIAMOND_2_END,
    SPECIAL_DIAMOND_3_END,
    SPECIAL_DIAMOND_4_END,
    SPECIAL_DIAMOND_5_END,
    SPECIAL_DIAMOND_ALL_END;

    private static final ExchangeRate[] VALUES = values();

    public static ExchangeRate[] cachedValues() {
        return VALUES;
    }
}
