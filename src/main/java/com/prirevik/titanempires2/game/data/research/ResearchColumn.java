package com.prirevik.titanempires2.game.data.research;

/** Columns of researchstats.tab. */
enum ResearchColumn {
    /**
     * RESEARCH and LEVEL together pick a row; the level is matched as decimal text.
     */
    RESEARCH, LEVEL, COST, TIME, BUILDING_LEVEL
}
