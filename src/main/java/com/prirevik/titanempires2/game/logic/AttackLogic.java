package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.entities.Army;
import com.prirevik.titanempires2.game.model.BattleState;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.BattleSetup;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Tile;

import java.util.Date;

/** The rules of a raid from its start to its result: time limit, loot, points. */
public final class AttackLogic {
    /** How long scouting, and then the attack itself, may each last: three minutes, in ms. */
    public static final long timeLimit = 3 * 60 * 1000L;

    private AttackLogic() {
    }

    /** Sets the attack up with the loot the match offers. */
    public static void applyBattleSetup(BattleState attack, BattleSetup setup) {
        // Only the three loot amounts are read from the setup.
        attack.setAvailableLoot(setup.loot.goldAmount, setup.loot.stoneAmount, setup.loot.titaniteAmount);
    }

    /**
     * Starts the attack at the match's time and writes who fights whom into the battle record:
     * the user attacks the opponent, with the match's seed and id.
     */
    public static void beginAttack(UserData user, Army army, BattleState attack, Tile record, long opponentId,
            String opponentName, long seed, long startTime, long attackId) {
        // The attack's clock starts at the match's time, not local time; the loot bonus check
        // later reads this start time.
        attack.start(startTime);
        record.battleId = attackId;
        record.attacker.id = user.getId();
        record.attacker.name = user.getName();
        record.defender.id = opponentId;
        record.defender.name = opponentName;
        record.seedFirstRoll = seed;
    }

    /**
     * Ends the attack. With no unit put on the field nothing was fought: false, and nothing
     * changes. Otherwise the loot (with the user's loot bonus when it ran at the start) goes to
     * the user, as much as their storages hold, and is taken from the defender: true.
     */
    public static boolean finishAttack(BattleState attack, UserData user, UserData defender, boolean skipped, int deployed) {
        // Zero or negative deployed both count as no fight; loot stays untouched on both sides.
        if (deployed <= 0) {
            return false;
        }
        int rawGold = attack.getLootedGold();
        int rawStone = attack.getLootedStone();
        int rawTitanite = attack.getLootedTitanite();
        // The bonus is decided by the start time, so a bonus ending mid-attack still counts.
        int gold = LootLogic.applyBonus(rawGold, attack.getStartTime(), user, user.attackType);
        int stone = LootLogic.applyBonus(rawStone, attack.getStartTime(), user, user.attackType);
        int titanite = LootLogic.applyBonus(rawTitanite, attack.getStartTime(), user, user.attackType);
        attack.setLooted(gold, stone, titanite);
        user.setResources(
                StorageLogic.addCapped(user.getGold(), gold, StorageLogic.getCapacity(ResourceType2.GOLD, user)),
                StorageLogic.addCapped(user.getStone(), stone, StorageLogic.getCapacity(ResourceType2.STONE, user)),
                StorageLogic.addCapped(user.getTitanite(), titanite, StorageLogic.getCapacity(ResourceType2.TITANITE, user)));
        if (defender != null) {
            // The defender loses only the raw loot, never the bonus, and never drops below zero.
            defender.setResources(Math.max(0, defender.getGold() - rawGold),
                    Math.max(0, defender.getStone() - rawStone),
                    Math.max(0, defender.getTitanite() - rawTitanite));
        }
        return true;
    }

    /** The rank points a win earns: a share of the match's win points by stars (three give all), plus a bonus. */
    public static int computePoints(int stars, int bonus, int winPoints) {
        // Stars clamp to 0..3 and the division truncates: 100 win points with 2 stars give 66,
        // plus the bonus.
        return winPoints * Math.max(0, Math.min(3, stars)) / 3 + bonus;
    }
}
