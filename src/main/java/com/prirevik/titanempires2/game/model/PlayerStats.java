/*
 * Keeps one running total per statistic.
 */
package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.network.messages.StatType;

import java.util.EnumMap;
import java.util.Map;

/** The player's running totals, one per statistic. */
public class PlayerStats {
    public final Map<StatType, Integer> totals = new EnumMap<>(StatType.class);

    public void add(GameContext ctx, StatType type, int amount) {
        // A statistic with no total yet starts at the amount; otherwise the amount is added, so
        // adding 3 to a total of 5 gives 8.
        totals.merge(type, amount, Integer::sum);
    }
}
