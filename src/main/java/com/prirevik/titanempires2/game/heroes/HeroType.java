package com.prirevik.titanempires2.game.heroes;

/** The heroes that have flavor text (heroFlavor bundle, keys HERO_n). */
public enum HeroType {
    TINY, CRANK, CAPTAIN, DRUID, ORC, ENGINEER, GOBLIN, SCARLET, STITCHES, AURORA, ROOK
}
