package com.prirevik.titanempires2.game.data.hero.skills;

/** Columns of skillstats.tab, three per skill value (SkillStats reads them by position). */
enum SkillColumn {
    /**
     * Order matters: value n's three cells start at ordinal (n - 1) * 3.
     */
    BASE_1, PER_LEVEL_1, PERCENT_1, BASE_2, PER_LEVEL_2, PERCENT_2,
    BASE_3, PER_LEVEL_3, PERCENT_3, BASE_4, PER_LEVEL_4, PERCENT_4
}
