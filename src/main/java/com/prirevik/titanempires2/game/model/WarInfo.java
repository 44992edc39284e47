package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.BattleLog;
import com.prirevik.titanempires2.save.CooldownEntry;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.Status;

import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in player's own part of the kingdom war: the zone their attack run is in, the zones
 * they already ran, the rounds whose replay they watched and the attacks made on them.
 */
public class WarInfo {
    /** The zone of the player's running attack run; UNASSIGNED when none runs. */
    public Status attackTarget = Status.UNASSIGNED;
    /** The zones the player has already run this round. */
    public final Set<Status> attackingZones = EnumSet.noneOf(Status.class);
    /** The last round whose replay the player watched, by war id. */
    public final Map<Long, Multiplier> completedRounds = new HashMap<>();
    /** The player's war rating; bases rated at or below it are the ones the first run counts on. */
    public Float mmr = 0f;
    /** Scales a base's rating into its difficulty. */
    public float multiplier = 1f;
    /** The war round the attack run counts for and the index of the run's current base. */
    public int runId;
    /**
     * Index of the base the run is at now.
     */
    public int runRound;
    /** Attacks made on the player, and when the player last looked at them. */
    public BattleLog log = new BattleLog();
    /**
     * Epoch zero, so every attack in the log is newer than the last look until the player views
     * them.
     */
    public Date lastAttacksViewed = new Date(0L);
    /** How far each finished run got, by zone and round. */
    public final Map<Status, Map<Multiplier, CooldownEntry>> cooldowns = new EnumMap<>(Status.class);

    /** The finished run's progress in that zone and round, or null when there was none. */
    public CooldownEntry getCooldown(Status zone, Multiplier round) {
        Map<Multiplier, CooldownEntry> rounds = cooldowns.get(zone);
        // Null both when the zone has no map of rounds yet and when the zone's map lacks the
        // round.
        return rounds == null ? null : rounds.get(round);
    }
}
