package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.OnlineAttackSync;
import java.util.HashMap;
import java.util.Map;

/** When the server last reported a live attack on each city. */
public class AttackSync {
    private final Map<Long, Long> lastSync = new HashMap<>();

    public void apply(OnlineAttackSync sync) {
        // Stamps the client's own clock when the sync arrives, not any time the sync carries. A
        // later sync for the same city overwrites it.
        lastSync.put(sync.cityId, System.currentTimeMillis());
    }

    /** The time of the last sync for the city, or 0 if none came. */
    public long getLastSync(long cityId) {
        return lastSync.getOrDefault(cityId, 0L);
    }
}
