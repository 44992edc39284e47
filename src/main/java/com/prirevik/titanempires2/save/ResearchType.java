package com.prirevik.titanempires2.save;

/** Constants sent by ordinal; an unknown ordinal reads as NONE. */
public enum ResearchType {
    /**
     * All constants, including the HERO_ run, are decoded by position; inserting one shifts the
     * rest.
     */
    NONE, NUMBER_8,
    // Named by rule (ResearchLogic): a troop's UNIT_ research level is its level; HERO_ research raises the heroes.
    UNIT_GRUNT,
    HERO_ORC, HERO_GOBLIN, HERO_ROOK, HERO_DRUID, HERO_ENGINEER, HERO_AURORA, HERO_CAPTAIN, HERO_SCARLET, HERO_STITCHES;

    private static final ResearchType[] VALUES = values();

    /** values() without a copy per call. */
    public static ResearchType[] cachedValues() {
        return VALUES;
    }
}
