package com.prirevik.titanempires2.game.data;

import com.prirevik.titanempires2.TestFiles;
import com.prirevik.titanempires2.game.data.building.BuildingColumn;
import com.prirevik.titanempires2.game.data.building.ShockTowerStats;
import com.prirevik.titanempires2.game.data.unit.BrawlerStats;
import com.prirevik.titanempires2.game.data.unit.UnitStat;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelStatsTest {
    @Test
    public void statsComeFromTheDefaultSection() throws Exception {
        TestFiles files = new TestFiles();
        files.write("PulseTowerStats.tab", "LEVEL|HP", "1|1", "[ONE]", "LEVEL|HP", "1|2", "[TWO]", "LEVEL|HP|DAMAGE", "1|800|40", "2|950|");
        files.write("BrawlerStats.tab", "[TWO]", "LEVEL|HP|ABILITY_MULTIPLIER", "1|400|1.5");
        ShockTowerStats tower = ShockTowerStats.getInstance();
        assertEquals(800f, tower.getStat(1, BuildingColumn.HP), 0f);
        assertEquals(0f, tower.getStat(2, BuildingColumn.DAMAGE), 0f);
        assertEquals(0f, tower.getStat(3, BuildingColumn.HP), 0f);
        assertEquals(1.5f, BrawlerStats.getInstance().getStat(1, UnitStat.ABILITY_MULTIPLIER), 0f);
    }
}
