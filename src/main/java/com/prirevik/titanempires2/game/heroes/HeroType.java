package com.prirevik.titanempires2.game.heroes;

/** The heroes, as portraits and flavor text (heroFlavor bundle, keys HERO_n) name them. */
public enum HeroType {
    /**
     * Adding or renaming a constant needs its portrait and HERO_n flavor text.
     */
    ARCHER, TINY, CRANK, CAPTAIN, DRUID, ORC, ENGINEER, GOBLIN, SCARLET, STITCHES, AURORA, ROOK
}
