package com.prirevik.titanempires2.save;

/** Resources and reward items; a HERO_ item is named after its unit. */
public enum ResourceType2 {
    /**
     * ResourceUpdate decodes by position: 0 is NONE, 9 is HERO_CAPTAIN; 10 or more reads as NONE.
     */
    NONE,
    GOLD,
    STONE,
    TITANITE,
    ESSENCE,
    DIAMONDS,
    HOUSING_SPACE,
    ITEM_SHARD,
    QUESTS,
    HERO_CAPTAIN;

    private static final ResourceType2[] all = values();

    public static ResourceType2[] cachedValues() {
        return all;
    }
}
