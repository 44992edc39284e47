package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.model.City;
import com.prirevik.titanempires2.game.model.HeroState;
import com.prirevik.titanempires2.game.model.InventoryItem;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.BuildingState;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.Item;
import java.util.ArrayList;
import java.util.List;

/** Turns server messages into the game's model objects. */
public final class MessageConverter {
    private MessageConverter() {
    }

    public static InventoryItem toItem(Item item) {
        return new InventoryItem(item.itemId, item.type, item.quantity, item.level, item.rarity);
    }

    public static void applyCityData(CityData data, City city) {
        city.setCityId(data.id);
    }

    /** The hero's items are the player's own item objects, so the player must already hold them. */
    public static HeroState toBuildingState(BuildingState state, GameContext player) {
        List<InventoryItem> items = new ArrayList<>();
        for (Item item : state.items) {
            InventoryItem owned = player.getItem(item.itemId);
            if (owned != null) {
                items.add(owned);
            }
        }
        return new HeroState(state.id, state.unitType, state.level, items);
    }
}
