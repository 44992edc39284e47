package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.Tile;
import java.util.ArrayList;
import java.util.List;

/** The player's battles, newest first: the ones they fought and the ones fought against them. */
public class BattleHistory {
    public final BattleList attacks = new BattleList();
    public final BattleList defenses = new BattleList();

    /**
     * Starts empty. Callers add to the public list directly, and it is never copied.
     */
    public static class BattleList {
        public final List<Tile> battles = new ArrayList<>();
    }
}
