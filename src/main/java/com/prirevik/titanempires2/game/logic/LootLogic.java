package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.UserData;

/**
 * The VIP loot bonus. A user with the bonus gets a share more of everything looted; the looted
 * totals then already hold it, and get*Bonus splits that share back out. Without it,
 * getDefault*Bonus gives what the bonus would have added, which the outcome window offers.
 */
public final class LootLogic {
    /** The share a raid's loot grows by with the bonus, in percent. */
    public static final int RAID_BONUS_PERCENT = 20;
    /** War attacks loot less, so their bonus is smaller. */
    public static final int WAR_BONUS_PERCENT = 10;

    private LootLogic() {
    }

    public static int getGoldBonus(int looted, long startTime, UserData user, AttackType type) {
        return bonusPart(looted, startTime, user, type);
    }

    public static int getStoneBonus(int looted, long startTime, UserData user, AttackType type) {
        return bonusPart(looted, startTime, user, type);
    }

    public static int getTitaniteBonus(int looted, long startTime, UserData user, AttackType type) {
        return bonusPart(looted, startTime, user, type);
    }

    public static int getDefaultGoldBonus(int looted, long startTime, UserData user) {
        // Uses the user's current attack type, not one passed in.
        return extra(looted, user.attackType);
    }

    public static int getDefaultStoneBonus(int looted, long startTime, UserData user) {
        return extra(looted, user.attackType);
    }

    public static int getDefaultTitaniteBonus(int looted, long startTime, UserData user) {
        return extra(looted, user.attackType);
    }

    /** The loot with the bonus added, for a user whose bonus ran when the attack started. */
    public static int applyBonus(int looted, long startTime, UserData user, AttackType type) {
        // Example: 100 looted in a raid with the bonus running becomes 120.
        return startTime < user.getLootBonusEnd() ? looted + extra(looted, type) : looted;
    }

    /**
     * The bonus share inside a looted total that holds it: 120 looted with a 20% bonus holds 20.
     * An attack started after the bonus ended holds none.
     */
    static int bonusPart(int looted, long startTime, UserData user, AttackType type) {
        // The end time itself counts as expired, matching applyBonus.
        if (startTime >= user.getLootBonusEnd()) {
            return 0;
        }
        int percent = percent(type);
        // Inverts applyBonus: raid 120 * 20 / 120 = 20; war 110 * 10 / 110 = 10. Integer division
        // truncates.
        return looted * percent / (100 + percent);
    }

    /** What the bonus adds to a loot without it. */
    static int extra(int looted, AttackType type) {
        // Truncates: 9 looted in a raid adds 1 (180 / 100).
        return looted * percent(type) / 100;
    }

    private static int percent(AttackType type) {
        return type == AttackType.WAR ? WAR_BONUS_PERCENT : RAID_BONUS_PERCENT;
    }
}
