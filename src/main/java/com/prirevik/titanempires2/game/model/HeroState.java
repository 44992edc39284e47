package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.UnitType2;
import java.util.List;

/** A hero's state from the server, holding the player's items that it carries. */
public class HeroState {
    public final long id;
    public final UnitType2 unitType;
    public final int level;
    public final List<InventoryItem> items;

    public HeroState(long id, UnitType2 unitType, int level, List<InventoryItem> items) {
        this.id = id;
        this.unitType = unitType;
        this.level = level;
        // The list is kept as given, not copied, so the caller's later changes show here.
        this.items = items;
    }
}
