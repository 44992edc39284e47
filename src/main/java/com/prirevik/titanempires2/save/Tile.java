/*
 * Holds one battle record as 65 numbered fields and converts it to and from bytes through
 * FieldMessage. The reader constructor calls readBody, and readField and writeField give each
 * index 0 to 64 the same encoding in both directions. Enums travel as int ordinals and come back
 * through pick with a fixed fallback, and dates travel as epoch milliseconds. The slot list, the
 * building list and the costs map are each a count followed by entries, and nested messages go
 * through read and write with the caller's tagged flag. essenceOverride carries a presence flag,
 * and saved is written inline as a long and a string rather than as a nested message.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Message "Battle1": one battle of a battle log (BattleLog.battles). */
public class Tile extends FieldMessage {
    public Long battleId = 0L;
    public PlayerInfo attacker = new PlayerInfo();
    /**
     * Defaults are empty instances rather than null because writeField hands these objects
     * straight to write.
     */
    public Stats attackerUnits = new Stats();
    public PlayerInfo defender = new PlayerInfo();
    public Stats defenderUnits = new Stats();
    public Integer winner = 0;
    public Boolean fake = false;
    public Long seedFirstRoll = 0L;
    /**
     * Defaults to the epoch (0 ms). Because it goes on the wire as getTime() milliseconds, a round
     * trip yields an equal Date.
     */
    public Date endTime = new Date(0L);
    /**
     * These defaults equal the fallbacks that readField passes to pick, so a field never sent and
     * an unknown ordinal both end up at the same constant.
     */
    public BattleType battleType = BattleType.BATTLE;
    public Terrain terrain = Terrain.PLAINS;
    /**
     * Starts empty. readField replaces the whole list instead of appending to it, so if the same
     * index is read twice, only the last list survives.
     */
    public List<Slot> slots = new ArrayList<>(0);
    public List<Building> buildings = new ArrayList<>(0);
    public Boolean dispelled = false;
    public Integer completionTime = 0;
    public Integer expirationTime = 0;
    public Integer waitTime = 0;
    public Integer returnTime = 0;
    public Integer actualCompletionTime = 0;
    public Integer actualExpirationTime = 0;
    public Integer actualWaitTime = 0;
    public Integer actualReturnTime = 0;
    public Integer tile = 0;
    public Long vaultPercentPerMobileResource = 0L;
    public String zoneName = "";
    public Status zoneStatus = Status.UNASSIGNED;
    public Integer originDistance = 0;
    public Integer nextZoneCaptureDefenderBattleId = 0;
    public Multiplier zoneRewardPointsMultiplier = Multiplier.ONE;
    public Bonus bonusToApply = Bonus.NONE;
    public PlayerInfo attackerTeam = new PlayerInfo();
    public Integer shardCost = 0;
    public Boolean docked = false;
    public Boolean smasher = false;
    public Boolean showdown = false;
    public Integer constructionProgress = 0;
    public Integer constructionSpeedUp = 0;
    public Integer unitCount = 0;
    public Integer technologyType = 0;
    public Integer targetLevel = 0;
    /**
     * Because this is an EnumMap, iteration follows ResourceType ordinal order, so writeField
     * emits entries sorted by ordinal whatever order they were put in.
     */
    public Map<ResourceType, Integer> costs = new EnumMap<>(ResourceType.class);
    // The fields below follow the ones the BattleLog reader fills: the war rows, replays and the
    // attack report read them.
    /** The other side of the battle. */
    public Stats opponent = new Stats();
    public Integer points = 0;
    public Boolean isAttack = false;
    public Integer surgeLevel = 0;
    public Boolean hasPoints = false;
    /** Time left (ms) on the base's attack run. */
    public Long timeLeft = 0L;
    public Boolean defeat = false;
    public Integer essence = 0;
    /** Replaces essence when set; null when unset. */
    public Integer essenceOverride = null;
    public Integer lostGold = 0;
    public Integer lostStone = 0;
    public Integer lostTitanite = 0;
    /** Who saved part of the resources, and how much in all. */
    public SavedBy saved = new SavedBy();
    public Integer savedGold = 0;
    public Integer savedStone = 0;
    public Integer savedTitanite = 0;
    public Integer creditsLost = 0;
    public Integer foodLost = 0;
    public Integer resourcesLost = 0;
    public Integer creditsGained = 0;
    public Integer foodGained = 0;
    public Integer resourcesGained = 0;
    public Integer victoryPoints = 0;
    /** Victory points after adjustment; 0 = not adjusted. */
    public Integer adjustedVictoryPoints = 0;

    /** The kingdom member who saved resources in a battle. */
    public static class SavedBy {
        /**
         * Defaults are 0 and empty, so field 53 can be written from a fresh SavedBy.
         */
        public Long amount = 0L;
        public String playerName = "";
    }

    public Tile() {
        // The count 65 matches cases 0 to 64 in both switches; a new field needs the count, a
        // readField case and a writeField case changed together.
        super("Battle1", 65);
    }

    public Tile(ByteReader reader) throws IOException {
        super("Battle1", 65, reader);
        // readBody must stay after super: field initializers run only once super returns, so
        // values read any earlier would be reset to the defaults above.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // Each case overwrites its Java field from the bytes of that one field. Indexes outside 0
        // to 64 fall to default, which reads nothing.
        switch (field) {
        case 0: battleId = ByteCodec.readLong(reader); break;
        // A fresh PlayerInfo is filled and replaces the old one, and the tagged flag is passed
        // down unchanged to the nested read.
        case 1: attacker = read(new PlayerInfo(), reader, tagged); break;
        case 2: attackerUnits = read(new Stats(), reader, tagged); break;
        case 3: defender = read(new PlayerInfo(), reader, tagged); break;
        case 4: defenderUnits = read(new Stats(), reader, tagged); break;
        case 5: winner = ByteCodec.readInt(reader); break;
        case 6: fake = ByteCodec.readBoolean(reader); break;
        case 7: seedFirstRoll = ByteCodec.readLong(reader); break;
        // The long is epoch milliseconds; a value of 0 gives the same Date as the default.
        case 8: endTime = new Date(ByteCodec.readLong(reader)); break;
        case 9: battleType = pick(BattleType.cachedValues(), ByteCodec.readInt(reader), BattleType.BATTLE); break;
        // Terrain has three constants, so ordinals 0 to 2 map to PLAINS, ARENA and WAR. By
        // Terrain's own rule, an unknown ordinal such as 7 reads as PLAINS.
        case 10: terrain = pick(Terrain.cachedValues(), ByteCodec.readInt(reader), Terrain.PLAINS); break;
        case 11: {
            // The count comes first, then that many nested Slot messages; the list is presized to
            // the count and rebuilt from scratch.
            int size = count(reader);
            slots = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                slots.add(read(new Slot(), reader, tagged));
            }
            break;
        }
        case 12: {
            // This has the same count-then-elements shape as field 11, with Building elements.
            int size = count(reader);
            buildings = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                buildings.add(read(new Building(), reader, tagged));
            }
            break;
        }
        case 13: dispelled = ByteCodec.readBoolean(reader); break;
        case 14: completionTime = ByteCodec.readInt(reader); break;
        case 15: expirationTime = ByteCodec.readInt(reader); break;
        case 16: waitTime = ByteCodec.readInt(reader); break;
        case 17: returnTime = ByteCodec.readInt(reader); break;
        case 18: actualCompletionTime = ByteCodec.readInt(reader); break;
        case 19: actualExpirationTime = ByteCodec.readInt(reader); break;
        case 20: actualWaitTime = ByteCodec.readInt(reader); break;
        case 21: actualReturnTime = ByteCodec.readInt(reader); break;
        case 22: tile = ByteCodec.readInt(reader); break;
        case 23: vaultPercentPerMobileResource = ByteCodec.readLong(reader); break;
        case 24: zoneName = ByteCodec.readString(reader); break;
        // Status has six constants, so an ordinal outside 0 to 5, for example 6, reads as
        // UNASSIGNED.
        case 25: zoneStatus = pick(Status.cachedValues(), ByteCodec.readInt(reader), Status.UNASSIGNED); break;
        case 26: originDistance = ByteCodec.readInt(reader); break;
        case 27: nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader); break;
        case 28: zoneRewardPointsMultiplier = pick(Multiplier.cachedValues(), ByteCodec.readInt(reader), Multiplier.ONE); break;
        case 29: bonusToApply = pick(Bonus.cachedValues(), ByteCodec.readInt(reader), Bonus.NONE); break;
        case 30: attackerTeam = read(new PlayerInfo(), reader, tagged); break;
        case 31: shardCost = ByteCodec.readInt(reader); break;
        case 32: docked = ByteCodec.readBoolean(reader); break;
        case 33: smasher = ByteCodec.readBoolean(reader); break;
        case 34: showdown = ByteCodec.readBoolean(reader); break;
        case 35: constructionProgress = ByteCodec.readInt(reader); break;
        case 36: constructionSpeedUp = ByteCodec.readInt(reader); break;
        case 37: unitCount = ByteCodec.readInt(reader); break;
        case 38: technologyType = ByteCodec.readInt(reader); break;
        case 39: targetLevel = ByteCodec.readInt(reader); break;
        case 40: {
            // An entry count comes first, then a key ordinal and an int value for each entry; the
            // map is rebuilt rather than merged into the old one.
            int size = count(reader);
            costs = new EnumMap<>(ResourceType.class);
            for (int i = 0; i < size; i++) {
                // Every unknown ordinal becomes BAD_CONSTANT and a repeated key overwrites the
                // earlier value, so the map can end up smaller than the count read. For example, a
                // count of 3 with keys 2, 2 and 5 yields two entries, and writing it back sends a
                // count of 2.
                ResourceType key = pick(ResourceType.cachedValues(), ByteCodec.readInt(reader), ResourceType.BAD_CONSTANT);
                costs.put(key, ByteCodec.readInt(reader));
            }
            break;
        }
        case 41: opponent = read(new Stats(), reader, tagged); break;
        case 42: points = ByteCodec.readInt(reader); break;
        case 43: isAttack = ByteCodec.readBoolean(reader); break;
        case 44: surgeLevel = ByteCodec.readInt(reader); break;
        case 45: hasPoints = ByteCodec.readBoolean(reader); break;
        case 46: timeLeft = ByteCodec.readLong(reader); break;
        case 47: defeat = ByteCodec.readBoolean(reader); break;
        case 48: essence = ByteCodec.readInt(reader); break;
        // A boolean flag is read first. False sets null and reads no int; true reads the int that
        // follows.
        case 49: essenceOverride = ByteCodec.readBoolean(reader) ? ByteCodec.readInt(reader) : null; break;
        case 50: lostGold = ByteCodec.readInt(reader); break;
        case 51: lostStone = ByteCodec.readInt(reader); break;
        case 52: lostTitanite = ByteCodec.readInt(reader); break;
        case 53: {
            // SavedBy is read inline, not as a nested message: a long amount, then the player name
            // string, in the same order that case 53 of writeField uses.
            saved = new SavedBy();
            saved.amount = ByteCodec.readLong(reader);
            saved.playerName = ByteCodec.readString(reader);
            break;
        }
        case 54: savedGold = ByteCodec.readInt(reader); break;
        case 55: savedStone = ByteCodec.readInt(reader); break;
        case 56: savedTitanite = ByteCodec.readInt(reader); break;
        case 57: creditsLost = ByteCodec.readInt(reader); break;
        case 58: foodLost = ByteCodec.readInt(reader); break;
        case 59: resourcesLost = ByteCodec.readInt(reader); break;
        case 60: creditsGained = ByteCodec.readInt(reader); break;
        case 61: foodGained = ByteCodec.readInt(reader); break;
        case 62: resourcesGained = ByteCodec.readInt(reader); break;
        case 63: victoryPoints = ByteCodec.readInt(reader); break;
        case 64: adjustedVictoryPoints = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        // endTime, the enum fields, the lists, costs and saved are dereferenced here, so each must
        // be non-null when its index is written; only essenceOverride has an encoding for null.
        switch (field) {
        case 0: ByteCodec.writeLong(writer, battleId); break;
        case 1: write(attacker, writer, tagged); break;
        case 2: write(attackerUnits, writer, tagged); break;
        case 3: write(defender, writer, tagged); break;
        case 4: write(defenderUnits, writer, tagged); break;
        case 5: ByteCodec.writeInt(writer, winner); break;
        case 6: ByteCodec.writeBoolean(writer, fake); break;
        case 7: ByteCodec.writeLong(writer, seedFirstRoll); break;
        case 8: ByteCodec.writeLong(writer, endTime.getTime()); break;
        // Enums go out by ordinal(), so reordering or inserting constants in BattleType, Terrain,
        // Status, Multiplier or Bonus changes what existing bytes decode to.
        case 9: ByteCodec.writeInt(writer, battleType.ordinal()); break;
        case 10: ByteCodec.writeInt(writer, terrain.ordinal()); break;
        case 11: {
            // The size is written as an int, then each element with the same tagged flag;
            // readField gets the number back through count(reader).
            ByteCodec.writeInt(writer, slots.size());
            for (Slot value : slots) {
                write(value, writer, tagged);
            }
            break;
        }
        case 12: {
            ByteCodec.writeInt(writer, buildings.size());
            for (Building value : buildings) {
                write(value, writer, tagged);
            }
            break;
        }
        case 13: ByteCodec.writeBoolean(writer, dispelled); break;
        case 14: ByteCodec.writeInt(writer, completionTime); break;
        case 15: ByteCodec.writeInt(writer, expirationTime); break;
        case 16: ByteCodec.writeInt(writer, waitTime); break;
        case 17: ByteCodec.writeInt(writer, returnTime); break;
        case 18: ByteCodec.writeInt(writer, actualCompletionTime); break;
        case 19: ByteCodec.writeInt(writer, actualExpirationTime); break;
        case 20: ByteCodec.writeInt(writer, actualWaitTime); break;
        case 21: ByteCodec.writeInt(writer, actualReturnTime); break;
        case 22: ByteCodec.writeInt(writer, tile); break;
        case 23: ByteCodec.writeLong(writer, vaultPercentPerMobileResource); break;
        case 24: ByteCodec.writeString(writer, zoneName); break;
        case 25: ByteCodec.writeInt(writer, zoneStatus.ordinal()); break;
        case 26: ByteCodec.writeInt(writer, originDistance); break;
        case 27: ByteCodec.writeInt(writer, nextZoneCaptureDefenderBattleId); break;
        case 28: ByteCodec.writeInt(writer, zoneRewardPointsMultiplier.ordinal()); break;
        case 29: ByteCodec.writeInt(writer, bonusToApply.ordinal()); break;
        case 30: write(attackerTeam, writer, tagged); break;
        case 31: ByteCodec.writeInt(writer, shardCost); break;
        case 32: ByteCodec.writeBoolean(writer, docked); break;
        case 33: ByteCodec.writeBoolean(writer, smasher); break;
        case 34: ByteCodec.writeBoolean(writer, showdown); break;
        case 35: ByteCodec.writeInt(writer, constructionProgress); break;
        case 36: ByteCodec.writeInt(writer, constructionSpeedUp); break;
        case 37: ByteCodec.writeInt(writer, unitCount); break;
        case 38: ByteCodec.writeInt(writer, technologyType); break;
        case 39: ByteCodec.writeInt(writer, targetLevel); break;
        case 40: {
            // With the default EnumMap, entries come out in ResourceType ordinal order.
            ByteCodec.writeInt(writer, costs.size());
            for (Map.Entry<ResourceType, Integer> entry : costs.entrySet()) {
                // A key that was read as BAD_CONSTANT is written back with BAD_CONSTANT's own
                // ordinal, not the unknown number that was originally read.
                ByteCodec.writeInt(writer, entry.getKey().ordinal());
                ByteCodec.writeInt(writer, entry.getValue());
            }
            break;
        }
        case 41: write(opponent, writer, tagged); break;
        case 42: ByteCodec.writeInt(writer, points); break;
        case 43: ByteCodec.writeBoolean(writer, isAttack); break;
        case 44: ByteCodec.writeInt(writer, surgeLevel); break;
        case 45: ByteCodec.writeBoolean(writer, hasPoints); break;
        case 46: ByteCodec.writeLong(writer, timeLeft); break;
        case 47: ByteCodec.writeBoolean(writer, defeat); break;
        case 48: ByteCodec.writeInt(writer, essence); break;
        case 49: {
            // A presence flag, then the value when there is one.
            ByteCodec.writeBoolean(writer, essenceOverride != null);
            if (essenceOverride != null) {
                ByteCodec.writeInt(writer, essenceOverride);
            }
            break;
        }
        case 50: ByteCodec.writeInt(writer, lostGold); break;
        case 51: ByteCodec.writeInt(writer, lostStone); break;
        case 52: ByteCodec.writeInt(writer, lostTitanite); break;
        case 53: {
            // This inline pair mirrors case 53 of readField: the amount as a long, then
            // playerName.
            ByteCodec.writeLong(writer, saved.amount);
            ByteCodec.writeString(writer, saved.playerName);
            break;
        }
        case 54: ByteCodec.writeInt(writer, savedGold); break;
        case 55: ByteCodec.writeInt(writer, savedStone); break;
        case 56: ByteCodec.writeInt(writer, savedTitanite); break;
        case 57: ByteCodec.writeInt(writer, creditsLost); break;
        case 58: ByteCodec.writeInt(writer, foodLost); break;
        case 59: ByteCodec.writeInt(writer, resourcesLost); break;
        case 60: ByteCodec.writeInt(writer, creditsGained); break;
        case 61: ByteCodec.writeInt(writer, foodGained); break;
        case 62: ByteCodec.writeInt(writer, resourcesGained); break;
        case 63: ByteCodec.writeInt(writer, victoryPoints); break;
        case 64: ByteCodec.writeInt(writer, adjustedVictoryPoints); break;
        default: break;
        }
    }
}
