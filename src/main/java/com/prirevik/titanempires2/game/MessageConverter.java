/*
 * Converts server save records into client model objects through static methods. toItem and
 * applyCityData copy fields directly. toBuildingState links a saved unit to inventory objects the
 * player already owns. applyBootData updates the player's resources, research, caps and seeds from
 * one boot message and rebuilds the town and hero lists from scratch.
 */
package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.game.logic.ResearchLogic;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.game.model.HeroState;
import com.prirevik.titanempires2.game.model.InventoryItem;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.AccountSnapshot;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Item;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns server messages into the game's model objects. */
public final class MessageConverter {
    private MessageConverter() {
    }

    public static InventoryItem toItem(Item item) {
        return new InventoryItem(item.itemId, item.type, item.quantity, item.level, item.rarity);
    }

    public static void applyCityData(CityData data, City city) {
        // Only the id is applied; the city's other state is left as it was.
        city.setCityId(data.id);
    }

    /** The hero's items are the player's own item objects, so the player must already hold them. */
    public static HeroState toBuildingState(BuildingState state, GameContext player) {
        List<InventoryItem> items = new ArrayList<>();
        for (Item item : state.items) {
            InventoryItem owned = player.getItem(item.itemId);
            // Items the player does not hold are skipped without error, so the hero can end up
            // with fewer items than the saved state lists.
            if (owned != null) {
                items.add(owned);
            }
        }
        return new HeroState(state.id, state.unitType, state.level, items);
    }

    /**
     * The player's state from the boot data: resources, their caps and the army's housing, research
     * (a unit's research level is the unit's level), the generators' seeds, the towns
     * (BootData.entries) with their buildings (CityData.tiles) and the heroes (AccountSnapshot.units).
     */
    public static void applyBootData(BootData boot, GameContext player) {
        AccountSnapshot account = boot.data;
        for (Map.Entry<ResourceType2, Integer> resource : account.currencyCounts.entrySet()) {
            // Each count is stored as a long; resources absent from the message keep whatever
            // value the player already had.
            player.resources.put(resource.getKey(), resource.getValue().longValue());
        }
        // Research levels are merged, not replaced: types missing from the message keep their old
        // level.
        player.researchLevels.putAll(account.completedResearchLevels);
        for (Map.Entry<ResearchType, Integer> research : account.completedResearchLevels.entrySet()) {
            // Only research types tied to a unit also set that unit's level, passing the research
            // level through.
            if (ResearchLogic.hasUnit(research.getKey())) {
                player.applyUnitResearch(ResearchLogic.getUnitFromResearch(research.getKey()), research.getValue());
            }
        }
        player.capacities.put(ResourceType2.HOUSING_SPACE, account.armyCapacity);
        // One cap for every stored resource; 0 is none sent, which leaves them uncapped.
        for (ResourceType2 stored : new ResourceType2[] {ResourceType2.GOLD, ResourceType2.STONE, ResourceType2.TITANITE, ResourceType2.ESSENCE}) {
            // The check sits inside the loop, so a cap of 0 or less skips all four puts and any
            // cap set by an earlier boot stays in place.
            if (account.currencyCap > 0) player.capacities.put(stored, account.currencyCap);
        }
        player.seeds.putAll(boot.cooldowns);
        // Towns and heroes, unlike resources, are cleared first, so each boot rebuilds them
        // entirely from the message.
        player.towns.clear();
        for (CityData data : boot.entries) {
            Town town = new Town(data.id, data.ownerId, data.terrain);
            for (Tile2 tile : data.tiles) {
                Building building = new Building(tile.type, tile.level);
                // Each building takes the town's owner, not an owner of its own tile.
                building.ownerId = data.ownerId;
                building.setId(tile.id);
                // Positions are rounded to the nearest whole tile, so 3.5 becomes 4 and -2.5
                // becomes -2.
                building.setTile(Math.round(tile.position.x), Math.round(tile.position.y));
                building.setStoredAmount(tile.storedAmount);
                town.getBuildings().add(building);
            }
            player.towns.add(town);
        }
        player.heroes.clear();
        for (UnitEntry unit : account.units) {
            Hero hero = new Hero();
            hero.unitType = unit.unitType;
            hero.rarity = unit.rarity;
            hero.level = unit.level;
            hero.researchLevels.putAll(unit.researchLevels);
            player.heroes.add(hero);
        }
    }
}
