package com.prirevik.titanempires2.game.tutorial;

/** UI elements a tutorial can point at; each is also the name given to its actor or screen. */
public enum TutorialStep2 {
    /**
     * TutorialView finds actors by name(), so renaming a constant breaks the match with its actor.
     */
    WAR_SCREEN,
    WAR_SCREEN_ATTACK_BUTTON,
    WAR_ZONE_LEFT,
    WAR_ZONE_TOP,
    WAR_ZONE_RIGHT,
    WAR_ZONE_BOTTOM,
    WAR_ZONE_CENTER,
    WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW,
    WAR_ZONE_WINDOW_RIGHT_CYCLE_ARROW,
    WAR_ZONE_WINDOW_YOUR_BASE,
    WAR_ATTACK_WINDOW_ATTACK_TAB,
    WAR_ATTACK_WINDOW_ATTACK_BUTTON,
    TREASURE_SCREEN,
    TREASURE_SCREEN_BUY_ONE,
    TREASURE_SCREEN_BUY_THREE,
    TREASURE_SCREEN_BUY_TEN,
    FINISH_BUILDING_BUBBLE,
    ESSENCE_COLLECTION_BUBBLE,
    // One per equipment slot, in order: HeroDetailPanel names its cards by offset from the first.
    HERO_SCREEN_EQUIP_ITEM_1,
    HERO_SCREEN_EQUIP_ITEM_2,
    HERO_SCREEN_EQUIP_ITEM_3,
    RAID_OUTCOME_WINDOW_CLOSE_BUTTON,
    ATTACK_SCREEN_MULTIPLAYER_RAID_BUTTON;

    /**
     * values() returns a new array on every call; this array is shared, so callers must not write
     * into it.
     */
    private static final TutorialStep2[] VALUES = values();

    public static TutorialStep2[] cachedValues() {
        return VALUES;
    }
}
