package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.AchievementType;

import java.util.EnumMap;
import java.util.Map;

/** The player's progress toward each achievement: the best value reached. */
public class AchievementTracker {
    public final Map<AchievementType, Integer> progress = new EnumMap<>(AchievementType.class);

    public void applyAchievement(GameContext ctx, AchievementType type, int value) {
        // Keeps the highest value: a lower value never lowers progress.
        progress.merge(type, value, Math::max);
    }

    /** Adds to an achievement that counts up, such as the gold raided. */
    public void progress(UserData user, AchievementType type, int amount) {
        // Adds to the stored total; the first call starts from amount.
        progress.merge(type, amount, Integer::sum);
    }
}
