package com.prirevik.titanempires2.save;

import com.prirevik.common.network.Message;
import com.prirevik.common.network.io.BlockOutputStream;
import com.prirevik.common.network.io.Encoding;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Message holding one war's sides, per-round data, battle logs and timing, with two wire layouts.
 * Both write methods emit the fields in the same order: revision, attackerSide, defenderSide,
 * attackerUnits, defenderUnits, stats, duration, energyByPosition. A reader expects that order, so
 * adding or moving a field means editing both methods.
 */
public class WarBattleLogs extends Message {

    /** The ID of the war these logs describe */
    public Long revision = 0L;
    /** The first kingdom of the war */
    public Stats attackerSide = new Stats();
    /** The second kingdom of the war */
    public Stats defenderSide = new Stats();
    /** Per-round data of the first kingdom */
    public Map<Multiplier, WarRoundData> attackerUnits = new EnumMap<>(Multiplier.class);
    /** Per-round data of the second kingdom */
    public Map<Multiplier, WarRoundData> defenderUnits = new EnumMap<>(Multiplier.class);
    /** The battle logs of the war */
    public BattleLogs stats = new BattleLogs();
    /** The length of a round */
    public Long duration = 0L;
    /** The start time of each round */
    public Map<Multiplier, Long> energyByPosition = new EnumMap<>(Multiplier.class);


    /**
     * Writes the fields grouped by column: for a list, one field of every entry
     * is written before the next field starts.
     */
    @Override
    public void writeColumns(BlockOutputStream out) throws IOException {
        // Every value in this layout is preceded by a raw 16 marker written through out.write.
        // writeFields instead writes its 42 markers through Encoding.write, so the two layouts
        // cannot be read with each other's reader.
        out.write(16);
        // Boxed fields are unboxed here and below, so none of them may be null. The field
        // initializers give non-null starting values.
        Encoding.write(out, revision.longValue());
        out.write(16);
        // The Stats fields are written inline rather than delegated. A field added to Stats or its
        // details needs matching edits for both sides and for kingdomA and kingdomB inside every
        // log entry.
        out.beginBlock();
        out.write(16);
        Encoding.write(out, attackerSide.id.longValue());
        out.write(16);
        Encoding.write(out, attackerSide.name);
        out.write(16);
        // Details sit in their own block nested inside the side's block. They are closed by two
        // endBlock calls, one for details and one for the side.
        out.beginBlock();
        out.write(16);
        Encoding.write(out, attackerSide.details.level.intValue());
        out.write(16);
        Encoding.write(out, attackerSide.details.rank.intValue());
        out.write(16);
        // Enums go out as ordinals. Reordering or inserting constants changes what data already
        // written decodes to.
        Encoding.write(out, attackerSide.details.type.ordinal());
        out.write(16);
        Encoding.write(out, attackerSide.details.region.ordinal());
        out.write(16);
        Encoding.write(out, attackerSide.details.memberCount.intValue());
        out.write(16);
        Encoding.write(out, attackerSide.details.power.intValue());
        out.endBlock();
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        Encoding.write(out, defenderSide.id.longValue());
        out.write(16);
        Encoding.write(out, defenderSide.name);
        out.write(16);
        out.beginBlock();
        out.write(16);
        Encoding.write(out, defenderSide.details.level.intValue());
        out.write(16);
        Encoding.write(out, defenderSide.details.rank.intValue());
        out.write(16);
        Encoding.write(out, defenderSide.details.type.ordinal());
        out.write(16);
        Encoding.write(out, defenderSide.details.region.ordinal());
        out.write(16);
        Encoding.write(out, defenderSide.details.memberCount.intValue());
        out.write(16);
        Encoding.write(out, defenderSide.details.power.intValue());
        out.endBlock();
        out.endBlock();

        // Map layout: the entry count and the key ordinals come before the block. The values
        // follow inside the block, one column per WarRoundData field.
        out.write(16);
        Encoding.write(out, attackerUnits.size());
        // Keys are captured once so that every column pass below visits them in the order the keys
        // were written. The reader pairs the nth value in each column with the nth key.
        List<Object> attackerUnits_keys_l = new ArrayList<>();
        for (Object k : attackerUnits.keySet()) {
            Encoding.write(out, ((Multiplier)k).ordinal());
            attackerUnits_keys_l.add(k);
        }
        out.beginBlock();

        out.write(16);
        // get(k) finds an entry because k came from keySet. conquestPoints and victoryPoints must
        // still be non-null.
        for (Object k : attackerUnits_keys_l) Encoding.write(out, attackerUnits.get(k).conquestPoints.intValue());
        out.write(16);
        for (Object k : attackerUnits_keys_l) Encoding.write(out, attackerUnits.get(k).victoryPoints.intValue());
        out.write(16);
        // zonesCaptured is interleaved per key as a count followed by that key's ordinals. Tile
        // slots and buildings are different: all their counts come first. For example, keys with 1
        // and 2 zones write 1, a, 2, b, c.
        for (Object k : attackerUnits_keys_l) {
            WarRoundData s = attackerUnits.get(k);
            Encoding.write(out, s.zonesCaptured.size());
            // Elements are cast to Status, so any other element type fails here with
            // ClassCastException.
            for (Object p : s.zonesCaptured) {
                Encoding.write(out, ((Status)p).ordinal());
            }
        }
        out.endBlock();

        // Same layout as attackerUnits. The two sections must stay identical for a reader that
        // decodes both with one routine.
        out.write(16);
        Encoding.write(out, defenderUnits.size());
        List<Object> defenderUnits_keys_l = new ArrayList<>();
        for (Object k : defenderUnits.keySet()) {
            Encoding.write(out, ((Multiplier)k).ordinal());
            defenderUnits_keys_l.add(k);
        }
        out.beginBlock();

        out.write(16);
        for (Object k : defenderUnits_keys_l) Encoding.write(out, defenderUnits.get(k).conquestPoints.intValue());
        out.write(16);
        for (Object k : defenderUnits_keys_l) Encoding.write(out, defenderUnits.get(k).victoryPoints.intValue());
        out.write(16);
        for (Object k : defenderUnits_keys_l) {
            WarRoundData s = defenderUnits.get(k);
            Encoding.write(out, s.zonesCaptured.size());
            for (Object p : s.zonesCaptured) {
                Encoding.write(out, ((Status)p).ordinal());
            }
        }
        out.endBlock();

        // Three nested blocks open here: the battle-logs object, the attack log and its entry
        // columns. They close at the two endBlock calls after the resource values and at the one
        // after newReplays.
        out.write(16);
        out.beginBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        out.beginBlock();
        // The entry count is the first value inside the entries block and has no 16 before it. Map
        // counts differ: they sit before their block with a marker. Every column that follows
        // holds exactly this many values, in list order.
        Encoding.write(out, stats.attackLog.entries.size());
        out.write(16);
        // With zero entries, all markers and block bounds are still written and every column is
        // empty. A reader sees the full skeleton with a count of 0.
        for (Tile p : stats.attackLog.entries) {
            Encoding.write(out, p.id.longValue());
        }
        out.write(16);
        // userA, userB and allyUser share this nine-column user layout: id, name, role, level,
        // kingdomId, rank, lastActive, avatar, power. A change to the user fields must be repeated
        // in all six user sections across both logs.
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userA.power.intValue());
        }
        out.endBlock();
        out.write(16);
        // kingdomA and kingdomB repeat the side layout used for attackerSide, with the details
        // block nested one level deeper, but as columns over all entries.
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.name);
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.rank.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.type.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.region.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.memberCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomA.details.power.intValue());
        }
        out.endBlock();
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.userB.power.intValue());
        }
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.name);
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.rank.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.type.ordinal());
        }

        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.region.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.memberCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.kingdomB.details.power.intValue());
        }
        out.endBlock();
        out.endBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.score.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.victory.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.replayId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.time.getTime());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.battleType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.outcome.ordinal());
        }
        // Slots are flattened across entries. First comes each entry's slot count, then one column
        // per Slot field covering all entries back to back. With 2 and 3 slots, the counts 2, 3
        // are followed by five unitType ordinals, five levels and so on. The reader splits each
        // column by those counts.
        out.write(16);
        out.beginBlock();
        // The counts have no 16 of their own. The marker written before beginBlock covers them.
        for (Tile tile : stats.attackLog.entries) {
            Encoding.write(out, tile.slots.size());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            // Elements are cast to Slot, so the list may hold nothing else.
            for (Object slot : tile.slots) {
                Encoding.write(out, ((Slot)slot).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).level.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).count.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).position.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).health.intValue());
        }
        out.endBlock();
        // Buildings use the same flattened layout as slots: counts first, then type, state, level,
        // destroyed and health columns, each over all buildings of all entries.
        out.write(16);
        out.beginBlock();
        for (Tile tile : stats.attackLog.entries) {
            Encoding.write(out, tile.buildings.size());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            // Elements are cast to Building. The per-entry counts above must match the number of
            // elements iterated here.
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).type.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).state.ordinal());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).level.intValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).destroyed.booleanValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).health.intValue());
            }
        }
        out.endBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.revenge.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.attackPower.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.defensePower.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.unitsSent.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.unitsLost.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.unitsKilled.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.buildingsDestroyed.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.damageDealt.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.damageTaken.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.energyUsed.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.zoneId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.zoneName);
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.zoneType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.pointsEarned.intValue());
        }
        out.write(32);
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.pointsLost.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.attackType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.terrain.ordinal());
        }
        out.write(16);
        // allyUser is written as a full user block for every entry, so each entry needs a non-null
        // allyUser with non-null fields.
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUser.power.intValue());
        }
        out.endBlock();
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyUnits.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.allyJoined.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.shielded.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.finished.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.goldLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.foodLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.woodLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.stoneLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.entries) {
            Encoding.write(out, s.ironLooted.intValue());
        }
        // Resources have no block of their own. The marker covers only the per-entry counts. The
        // key ordinals for all entries follow without a marker, and then the values for all
        // entries. Counts 2 and 1, for example, give 2, 1, then three key ordinals, then three
        // values.
        out.write(16);
        for (Tile tile : stats.attackLog.entries) {
            Encoding.write(out, tile.resources.size());
        }
        // Each map's key order is recorded so the value pass below writes values in the same order
        // the keys were written. The HashMap is keyed by the resource map itself, so lookups go
        // through Map equals and hashCode. Entries whose resource maps are equal share the list
        // stored by the last put.
        Map<Object, List<Object>> resHandler = new HashMap<>();
        for (Tile tile : stats.attackLog.entries) {
            List<Object> keyList = new ArrayList<>();
            resHandler.put(tile.resources, keyList);
            for (Object k : tile.resources.keySet()) {
                // Keys are cast to ResourceType2 and written as ordinals. Reordering that enum
                // changes data already written.
                Encoding.write(out, ((ResourceType2)k).ordinal());
                keyList.add(k);
            }
        }
        // The values must be non-null, since each is unboxed with intValue.
        for (Tile tile : stats.attackLog.entries)
        for (Object k : resHandler.get(tile.resources)) {
            Encoding.write(out, tile.resources.get(k).intValue());
        }
        out.endBlock();
        out.endBlock();
        // The defense log repeats the attack log layout field for field. Any change made between
        // the attack log's block calls must be mirrored here.
        out.write(16);
        out.beginBlock();
        out.write(16);
        out.beginBlock();
        // As in the attack log, the count opens the entries block with no preceding marker.
        Encoding.write(out, stats.defenseLog.entries.size());
        out.write(16);
        for (Tile p : stats.defenseLog.entries) {
            Encoding.write(out, p.id.longValue());
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userA.power.intValue());
        }
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.name);
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.rank.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.type.ordinal());
        }

        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.region.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.memberCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomA.details.power.intValue());
        }
        out.endBlock();
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.userB.power.intValue());
        }
        out.endBlock();
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.name);
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.rank.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.type.ordinal());
        }

        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.region.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.memberCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.kingdomB.details.power.intValue());
        }
        out.endBlock();
        out.endBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.score.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.victory.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.replayId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.time.getTime());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.battleType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.outcome.ordinal());
        }
        out.write(16);
        out.beginBlock();
        for (Tile tile : stats.defenseLog.entries) {
            Encoding.write(out, tile.slots.size());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object slot : tile.slots) {
                Encoding.write(out, ((Slot)slot).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).level.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).count.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).position.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object slot : tile.slots) Encoding.write(out, ((Slot)slot).health.intValue());
        }
        out.endBlock();
        out.write(16);
        out.beginBlock();
        for (Tile tile : stats.defenseLog.entries) {
            Encoding.write(out, tile.buildings.size());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).type.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).state.ordinal());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).level.intValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).destroyed.booleanValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            for (Object building : tile.buildings) {
                Encoding.write(out, ((Building)building).health.intValue());
            }
        }
        out.endBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.revenge.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.attackPower.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.defensePower.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.unitsSent.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.unitsLost.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.unitsKilled.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.buildingsDestroyed.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.damageDealt.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.damageTaken.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.energyUsed.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.zoneId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.zoneName);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.zoneType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.pointsEarned.intValue());
        }
        out.write(32);
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.pointsLost.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.attackType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.terrain.ordinal());
        }
        out.write(16);
        out.beginBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.role.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.level.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.kingdomId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.lastActive.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.avatar.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUser.power.intValue());
        }
        out.endBlock();
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyUnits.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.allyJoined.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.shielded.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.finished.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.goldLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.foodLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.woodLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.stoneLooted.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.entries) {
            Encoding.write(out, s.ironLooted.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.entries) {
            Encoding.write(out, tile.resources.size());
        }
        // This is a separate key-order map for defense entries, so keys recorded for attack
        // entries never affect this pass.
        Map<Object, List<Object>> resHandler2 = new HashMap<>();
        for (Tile tile : stats.defenseLog.entries) {
            List<Object> keyList = new ArrayList<>();
            resHandler2.put(tile.resources, keyList);
            for (Object k : tile.resources.keySet()) {
                Encoding.write(out, ((ResourceType2)k).ordinal());
                keyList.add(k);
            }
        }
        for (Tile tile : stats.defenseLog.entries) {
            for (Object k : resHandler2.get(tile.resources)) {
                Encoding.write(out, tile.resources.get(k).intValue());
            }
        }

        out.endBlock();
        out.endBlock();
        // userID and newReplays come after both logs but still inside the battle-logs block. The
        // endBlock below closes that block.
        out.write(16);
        Encoding.write(out, stats.userID.longValue());
        out.write(16);
        Encoding.write(out, stats.newReplays.intValue());
        out.endBlock();
        out.write(16);
        Encoding.write(out, duration.longValue());
        out.write(16);
        // Like the unit maps, this map writes its count and key ordinals after a marker. Unlike
        // them, it opens no block, and the values follow straight after the keys with no marker
        // between.
        Encoding.write(out, energyByPosition.size());
        // Keys are captured so values are written in key order. With an EnumMap that is ordinal
        // order.
        List<Object> energyByPosition_keys_l = new ArrayList<>();
        for (Object k : energyByPosition.keySet()) {
            Encoding.write(out, ((Multiplier)k).ordinal());
            energyByPosition_keys_l.add(k);
        }

        // Each value is unboxed, so no key may map to null.
        for (Object k : energyByPosition_keys_l) Encoding.write(out, energyByPosition.get(k).longValue());
    }

    /** Writes the fields one after another, each preceded by a 42 marker. */
    @Override
    public void writeFields(BlockOutputStream out) throws IOException {
        // Each top-level field is preceded by 42 written through Encoding. Nested objects write
        // their own fields, so their layout is defined by their writeFields and not here.
        Encoding.write(out, 42);
        Encoding.write(out, revision.longValue());

        Encoding.write(out, 42);
        attackerSide.writeFields(out);

        Encoding.write(out, 42);
        defenderSide.writeFields(out);

        // Maps are written as rows: the count, then for each entry the key ordinal immediately
        // followed by that value's fields. The column layout instead groups all values by field.
        Encoding.write(out, 42);
        Encoding.write(out, attackerUnits.size());
        // Raw Entry types need casts. A key that is not a Multiplier, or a value that is not a
        // WarRoundData, fails at runtime with ClassCastException.
        for (Entry k : attackerUnits.entrySet()) {
            Encoding.write(out, ((Multiplier)k.getKey()).ordinal());
            ((WarRoundData)k.getValue()).writeFields(out);
        }
        Encoding.write(out, 42);
        Encoding.write(out, defenderUnits.size());
        for (Entry k : defenderUnits.entrySet()) {
            Encoding.write(out, ((Multiplier)k.getKey()).ordinal());
            ((WarRoundData)k.getValue()).writeFields(out);
        }

        Encoding.write(out, 42);
        // The battle logs are delegated whole here, while writeColumns spells them out inline. A
        // field added to the log classes changes this output automatically but needs manual edits
        // there.
        stats.writeFields(out);

        Encoding.write(out, 42);
        Encoding.write(out, duration.longValue());

        Encoding.write(out, 42);
        Encoding.write(out, energyByPosition.size());
        // Entries follow the map's iteration order, which is ordinal order while the field holds
        // an EnumMap. A reader must not assume sorted keys if another Map type is assigned to this
        // public field.
        for (Entry k : energyByPosition.entrySet()) {
            Encoding.write(out, ((Multiplier)k.getKey()).ordinal());
            Encoding.write(out, (((Long)k.getValue()).longValue()));
        }
    }

    /**
     * The printed labels differ from the field names: warID for revision, kingdomA and kingdomB
     * for the sides, kingdomARoundData and kingdomBRoundData for the unit maps, battleLogs for
     * stats, roundLength for duration and roundStartTimes for energyByPosition. Logs must be
     * searched by these labels. Nested values print through their own toString.
     */
    @Override
    public String toString() {
        String sValue = "";

        sValue += "warID=" + this.revision;
        sValue += ", kingdomA=" + this.attackerSide;
        sValue += ", kingdomB=" + this.defenderSide;
        sValue += ", kingdomARoundData=" + this.attackerUnits;
        sValue += ", kingdomBRoundData=" + this.defenderUnits;
        sValue += ", battleLogs=" + this.stats;
        sValue += ", roundLength=" + this.duration;
        sValue += ", roundStartTimes=" + this.energyByPosition;

        return "WarBattleLogs [" + sValue + "]";
    }

}
