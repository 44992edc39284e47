package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.ExchangeRate;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The player's state as game logic reads it. Times are epoch milliseconds. */
public class GameContext {
    /** Server-set integer settings by name. */
    public final Map<String, Integer> intSettings = new HashMap<>();
    /** Product ids the player has bought. */
    public final Set<String> purchases = new HashSet<>();
    public final Map<String, String> stringMap = new HashMap<>();
    public final Map<ExchangeRate, Long> times = new EnumMap<>(ExchangeRate.class);
    /** End times of offer timers by offer key. */
    public final Map<String, Long> offerEnds = new HashMap<>();

    /** -1 when the setting is unset. */
    public int getIntSetting(String name) {
        return intSettings.getOrDefault(name, -1);
    }

    public boolean hasPurchased(String productId) {
        return purchases.contains(productId);
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    /** 0 when the timer was never set. */
    public long getTime(ExchangeRate timer) {
        return times.getOrDefault(timer, 0L);
    }
}
