package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.ResourceType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game's tuning constants, as the server sends them (BootData's intConstants, keyed by
 * save.ResourceType), and the name of the raid bonus event's multiplier.
 */
public final class GameConstants {
    /** The multiplier of the bonus raid resources event. */
    public static final EventValue RAID_BONUS_MULTIPLIER = EventValue.RAID_BONUS_MULTIPLIER;

    /** The values the server sent; a constant it did not send reads as 0. */
    public static final Map<ResourceType, Integer> values = new EnumMap<>(ResourceType.class);

    private GameConstants() {
    }

    public static int getValue(ResourceType constant) {
        // A missing constant reads as 0, not null, so it cannot be told apart from one sent as 0.
        return values.getOrDefault(constant, 0);
    }
}
