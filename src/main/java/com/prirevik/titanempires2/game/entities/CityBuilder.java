package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.game.Area;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.data.obstacles.ObstacleStats;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.Building2;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.ServerClock;

/**
 * Builds a live City from the server's record of it (save.CityData, as BootData.entries and
 * VisitCityResponse carry it). A building's or obstacle's position is the (column, row) of its
 * first tile; the city's tile map moves it to the centre of its square. A building holding a hero
 * (its state names a unit type) gets that hero standing at its front.
 */
public final class CityBuilder {
    private CityBuilder() {
    }

    public static City build(CityData data) {
        // A record with no terrain is built as plains; only WAR terrain gets the war biome.
        Terrain terrain = data.terrain == null ? Terrain.PLAINS : data.terrain;
        Biome biome = terrain == Terrain.WAR ? Biome.WAR : Biome.PLAINS;
        City city = new City(terrain, biome, Area.getSize(terrain));
        city.setId(data.id);
        city.setOwnerId(data.ownerId);
        long now = ServerClock.now();
        for (Tile2 tile : data.tiles) {
            BuildingEntity building = tile.type == BuildingType.WALL ? new Wall(tile.level) : new BuildingEntity(tile.type, tile.level);
            building.setId(tile.id);
            // At least 1, so a type whose stats give a size of 0 still covers a tile.
            building.setSize(Math.max(1, BuildingStats.getSize(tile.type)));
            // Positions arrive as floats and are rounded to the nearest tile; for example, 3.6
            // becomes column 4.
            building.setTile(Math.round(tile.position.x), Math.round(tile.position.y));
            // Times already past are not copied, so a finished build reads as not building (0).
            if (tile.buildEndTime.getTime() > now) {
                building.setBuildTimes(tile.buildStartTime.getTime(), tile.buildEndTime.getTime());
            }
            if (tile.upgradeTime.getTime() > now) {
                // The upgrade's start is taken as now, not from the record, so its progress runs
                // from when the city was built.
                building.setUpgradeTimes(now, tile.upgradeTime.getTime());
            }
            building.setStoredAmount(tile.storedAmount);
            // The building is added before its hero, so listeners hear of the building first.
            city.add(building);
            BuildingState state = tile.state;
            if (state != null && state.unitType != UnitType2.DEFAULT) {
                Hero hero = new Hero(state.unitType, state.level, state.rarity);
                hero.setId(state.id);
                hero.setOwnerCity(city);
                // Half the building's size plus half a tile below its centre on y. For example, a
                // size 3 building at y 10 puts the hero at 8.
                hero.setPosition(building.getPosition().x, building.getPosition().y - building.getSize() / 2F - 0.5F, 0F);
                city.add(hero);
            }
        }
        for (Building2 record : data.obstacles) {
            ObstacleEntity obstacle = new ObstacleEntity(record.type);
            obstacle.setId(record.id);
            obstacle.setSize(ObstacleStats.getSize(record.type));
            obstacle.setTile(Math.round(record.position.x), Math.round(record.position.y));
            city.add(obstacle);
        }
        return city;
    }
}
