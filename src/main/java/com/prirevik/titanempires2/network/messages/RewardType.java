package com.prirevik.titanempires2.network.messages;

/** What a claim or a building gives: a resource, an item shard, or a hero (names starting HERO). */
public enum RewardType {
    /**
     * HERO and HERO_SHARD are the hero kinds; the others are resources or item shards.
     */
    GOLD, STONE, ESSENCE, TITANITE, DIAMONDS, ITEM_SHARD, HERO, HERO_SHARD
}
