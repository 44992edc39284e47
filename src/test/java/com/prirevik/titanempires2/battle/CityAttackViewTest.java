/*
 * Checks the zone levels CityAttackView.prepare writes into the grid around one archer tower at
 * tile (2, 2) of a size-10 plains city.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;

import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;
import org.junit.Test;

public class CityAttackViewTest {
    @Test
    public void zonesGrowOneLevelPerTileAwayFromTheNearestBuilding() {
        City city = new City(Terrain.PLAINS, Biome.PLAINS, 10);
        BuildingEntity tower = new BuildingEntity(BuildingType.ARCHER_TOWER, 1);
        tower.setTile(2, 2);
        city.add(tower);
        CityAttackView.prepare(city);
        assertEquals(1, city.getGrid().getCell(2, 2).zoneLevel);
        // The asserted levels equal one more than the larger of the column and row distances from
        // (2, 2): (3, 1) gives 1 + 1 = 2, (5, 4) gives 3 + 1 = 4.
        assertEquals(2, city.getGrid().getCell(3, 1).zoneLevel);
        assertEquals(4, city.getGrid().getCell(5, 4).zoneLevel);
    }
}
