/*
 * Writes a one-row skill table and checks that values grow linearly with level and that a percent
 * column reads 1 as true and 0 as false.
 */
package com.prirevik.titanempires2.game.data.hero.skills;

import com.prirevik.titanempires2.TestFiles;
import com.prirevik.titanempires2.save.BonusType;
import com.prirevik.titanempires2.save.Cost;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SkillStatsTest {
    @Test
    public void valuesGrowWithLevelFromTheTable() throws Exception {
        new TestFiles().write("skillstats.tab",
                "SKILL|BASE_1|PER_LEVEL_1|PERCENT_1|BASE_2|PER_LEVEL_2|PERCENT_2",
                "DEFAULT|10|5|1|3|0.5|0");
        Cost skill = new Cost();
        skill.level = 4;
        // Base 10 plus 5 per level at level 4 gives 10 + 5 × 4 = 30.
        assertEquals(30f, SkillStats.currentValue1(skill), 0f);
        // The second column at level 2 gives 3 + 0.5 × 2 = 4.
        assertEquals(4f, SkillStats.valueAtLevel2(BonusType.DEFAULT, 2), 0f);
        assertTrue(SkillStats.isPercent1(BonusType.DEFAULT));
        assertFalse(SkillStats.isPercent2(BonusType.DEFAULT));
        // Columns the table lacks read as 0.
        assertEquals(0f, SkillStats.valueAtLevel3(BonusType.DEFAULT, 4), 0f);
    }
}
