package com.prirevik.titanempires2.network.messages;

/** Hero tiers, lowest first: requirements compare them by ordinal. */
public enum HeroTier {
    /**
     * Reordering these changes every tier comparison, since requirements compare tiers by ordinal.
     */
    COMMON,
    RARE,
    EPIC,
    LEGENDARY
}
