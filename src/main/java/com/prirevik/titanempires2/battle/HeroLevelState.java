/*
 * Level-up states that decide what hero tiles, panels and buttons show.
 */
package com.prirevik.titanempires2.battle;

enum HeroLevelState {
    LEVEL_UP_AVAILABLE, LEVEL_UP_NEED_TITANITE, LEVEL_UP_IN_PROGRESS, NEED_TITAN_TAVERN_UPGRADE, TITAN_AT_MAX_LEVEL, TITAN_LOCKED
}
