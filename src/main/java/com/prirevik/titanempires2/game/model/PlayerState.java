package com.prirevik.titanempires2.game.model;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.save.ResourceType2;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The player's own data: resources, items and heroes. */
public class PlayerState {
    private final Map<ResourceType2, Integer> resources = new EnumMap<>(ResourceType2.class);
    private final Map<Long, InventoryItem> items = new LinkedHashMap<>();
    private final Map<Long, HeroState> heroes = new HashMap<>();

    public int getResource(ResourceType2 resource) {
        return resources.getOrDefault(resource, 0);
    }

    /** Sets a resource; sources name what changed it, for the log. */
    public void setResource(ResourceType2 resource, int amount, String... sources) {
        resources.put(resource, amount);
        Gdx.app.debug("PlayerState", resource + " = " + amount + " from " + String.join(",", sources));
    }

    /** Adds an item, or replaces the one with the same id. */
    public void addItem(InventoryItem item) {
        items.put(item.id, item);
    }

    public InventoryItem getItem(long id) {
        return items.get(id);
    }

    /** Stores a hero's state, replacing the one with the same id. */
    public void setBuildingState(HeroState hero) {
        heroes.put(hero.id, hero);
    }

    public HeroState getBuildingState(long id) {
        return heroes.get(id);
    }
}
