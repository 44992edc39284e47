package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.network.messages.RewardType;

/** How rewards are shown. */
public final class RewardLogic {
    private RewardLogic() {
    }

    /** Heroes and item shards show a large icon with the amount over it; resources a small one. */
    public static boolean usesLargeIcon(RewardType type) {
        // Matches any RewardType whose name starts with HERO, so new HERO constants count too.
        return type == RewardType.ITEM_SHARD || type.name().startsWith("HERO");
    }
}
