package com.prirevik.titanempires2.save;

import com.prirevik.common.protocol.Message;
import com.prirevik.common.protocol.stream.ByteReader;
import com.prirevik.common.protocol.stream.FieldReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A Message whose public fields start at the values below. Fields the reader never reaches keep
 * those values. readFields3 fills battleLogs only, so timestamp, header, entries and count are not
 * touched by it.
 */
public class BootData extends Message {
    /**
     * A boxed Long that starts at 0L rather than null, so unboxing it before anything is loaded
     * gives zero instead of throwing NullPointerException.
     */
    public Long timestamp = 0L;
    public Header header = new Header();
    /**
     * Starts empty with capacity 0. Entries are added later, without any fixed size.
     */
    public List<CityData> entries = new ArrayList<>(0);
    /**
     * Boxed like timestamp. 0 rather than null keeps unboxing from throwing.
     */
    public Integer count = 0;
    /**
     * Present from construction, so battleLogs is never null before readFields3 runs. readFields3
     * replaces it with a fresh BattleLogs only when that field is READ.
     */
    public BattleLogs battleLogs = new BattleLogs();

    // Reads the battle logs section: both logs with all their entries, then the log time and count.
    // Every field of a list is read for all elements in turn before the next field starts.
    protected boolean readFields3(ByteReader reader) throws IOException {
        // Every field block in this method has the same shape. When no input is left, the block is
        // skipped and its target keeps whatever it already holds, so a short input simply stops
        // early and the method returns true. READ decodes the field. RETURN makes the whole method
        // return false at once, without running any exitNested that is still pending. Any other
        // result skips just this one field. nextField is given no field identity, only the number
        // and the reader, so fields are matched purely by the order of these blocks. Moving,
        // removing or inserting a block shifts every later field out of line with the input.
        if (reader.available() != 0) {
            // Top level of this section. Only battleLogs is decoded here. A skipped field leaves
            // the BattleLogs created in the field initializer untouched.
            switch (nextField(16, reader)) {
            case READ:
                // Opens the level for the whole battle logs section. The matching exitNested comes
                // after logTime and logCount, once both logs have been read.
                reader.enterNested();
                // A fresh object replaces any BattleLogs loaded earlier. Any member not reached
                // below keeps the value that new BattleLogs() gives it.
                this.battleLogs = new BattleLogs();
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        reader.enterNested();
                        // attackLog is created only when this field is read. If the field is
                        // skipped, battleLogs.attackLog keeps the value from new BattleLogs().
                        this.battleLogs.attackLog = new BattleLog();
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            // The braces give length its own scope inside this case.
                            case READ: {
                                // Opens the level for the tile list. It stays open across every
                                // per-tile field and is closed just before the case breaks.
                                reader.enterNested();
                                // The tile count comes first and decides how many values each
                                // per-tile field below reads. A count of 0 gives an empty list:
                                // every later field still goes through nextField, but its loops
                                // read nothing.
                                int length = readLength(reader);
                                // Capacity is the validated count. readLength has already made
                                // sure it is not negative and not more than the bytes left.
                                this.battleLogs.attackLog.battles = new ArrayList<>(length);
                                for (int index = 0; index < length; index++) {
                                    // Every Tile is created before any field is read, because the
                                    // data is stored column by column. The first field is read for
                                    // tile 0, tile 1 and so on, then the second field for every
                                    // tile, and so on. With 3 tiles, the next reads are
                                    // timestamp0, timestamp1, timestamp2, then the whole attack
                                    // section for all three.
                                    Tile tile = new Tile();
                                    this.battleLogs.attackLog.battles.add(tile);
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // One readLong per tile, in list order. The list
                                            // position is the only thing that ties a value to its
                                            // tile.
                                            tile.timestamp = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the attack section. It pairs with the
                                        // exitNested after the index field, and it has to be
                                        // closed before score is read.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Stats is attached to every tile before any of its
                                            // sub-fields are read. After this READ each tile has
                                            // an attack object even if the input ends right here,
                                            // and sub-fields left unread keep what new Stats()
                                            // gives them.
                                            tile.attack = new Stats();
                                        }
                                        // The Stats sub-fields follow in a fixed order: total,
                                        // average, rank, count, sum, role, max, tier, index. The
                                        // defense and allyStats sections use the same order.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attack.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Four-byte float per tile, read through
                                                    // FieldReader.readFloat rather than as an int.
                                                    tile.attack.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // The ordinal is always consumed, even when it is
                                                    // out of range, so the read position stays correct
                                                    // for the following values.
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // The ordinal is mapped only when it lies between 0
                                                    // and cachedValues().length - 1. Anything else,
                                                    // negative or past the end, becomes Rank.RANK
                                                    // instead of throwing. If cachedValues() held four
                                                    // entries, ordinals 0 to 3 would map directly and
                                                    // both 4 and -1 would give Rank.RANK. An unknown
                                                    // rank is then indistinguishable from a real
                                                    // Rank.RANK.
                                                    tile.attack.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attack.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attack.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Same range check as rank, but against Role.
                                                    // Unknown or negative ordinals become Role.MEMBER.
                                                    tile.attack.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attack.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // tier is a Rank as well, with the same Rank.RANK
                                                    // fallback as the rank field. The two fields are
                                                    // read at different positions in the Stats order,
                                                    // though, and are independent of each other.
                                                    tile.attack.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Last Stats sub-field. After it, only the
                                                    // exitNested below ends the attack section.
                                                    tile.attack.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the level opened for attack. Every READ branch
                                        // that enters a level leaves it before its break, which
                                        // keeps enterNested and exitNested balanced across the
                                        // method.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the attackStats section. Inside it,
                                        // details opens a third level of its own.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Summary is attached to every tile before total,
                                            // average and details are read. A tile therefore has
                                            // attackStats even when none of its sub-fields follow.
                                            tile.attackStats = new Summary();
                                        }
                                        // Summary order: total as a long, average as a float, then
                                        // the nested details section.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.attackStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // Third level: details sits inside attackStats,
                                                // which sits inside the tile list. This pairs with
                                                // the first exitNested after secondaryCount. The
                                                // level opened for attackStats closes right after
                                                // that.
                                                reader.enterNested();
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Each tile's details object is created before any
                                                    // details sub-field is read, so every tile ends up
                                                    // with a MatchDetails once this field is READ.
                                                    tile.attackStats.details = new MatchDetails();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            // Details order: primaryId, secondaryId,
                                                            // primaryType, secondaryType, primaryCount,
                                                            // secondaryCount, all read per tile.
                                                            tile.attackStats.details.primaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackStats.details.secondaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Out-of-range ordinals become DetailType.DEFAULT.
                                                            // The same rule applies to secondaryType below.
                                                            tile.attackStats.details.primaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Checked on its own, independently of primaryType.
                                                            // One tile can have a mapped primaryType and a
                                                            // DEFAULT secondaryType.
                                                            tile.attackStats.details.secondaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackStats.details.primaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.attackStats.details.secondaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes the details level. The next call closes
                                                // attackStats. Both have to run before the defense
                                                // section starts.
                                                reader.exitNested();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the level opened for attackStats.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the defense section, which has the
                                        // same nine sub-fields as attack, in the same order.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A new Stats per tile. Each tile's defense object is
                                            // separate from its attack object, even though both
                                            // are filled from columns with the same layout.
                                            tile.defense = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Same Rank range check and Rank.RANK fallback as in
                                                    // attack.
                                                    tile.defense.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Out-of-range role ordinals become Role.MEMBER here
                                                    // too.
                                                    tile.defense.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // tier falls back to Rank.RANK, just like rank.
                                                    tile.defense.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defense.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the defense level. It pairs with the enterNested
                                        // at the start of this block.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of defenseStats. It is built the same
                                        // way as attackStats, with details one level further in.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Summary for every tile before its sub-fields are
                                            // read.
                                            tile.defenseStats = new Summary();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defenseStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.defenseStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // details level inside defenseStats. It closes at
                                                // the first of the two exitNested calls that follow
                                                // secondaryCount.
                                                reader.enterNested();
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // One MatchDetails per tile, created before any
                                                    // details value is read.
                                                    tile.defenseStats.details = new MatchDetails();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenseStats.details.primaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenseStats.details.secondaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Same DetailType.DEFAULT fallback for ordinals
                                                            // outside the cached range.
                                                            tile.defenseStats.details.primaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // secondaryType is checked independently of
                                                            // primaryType.
                                                            tile.defenseStats.details.secondaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenseStats.details.primaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                                            tile.defenseStats.details.secondaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes defenseStats.details.
                                                reader.exitNested();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes defenseStats and returns to the level of the tile
                                        // list.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Back on plain per-tile fields. From here until units, each field
                                // is a single column with one value per tile.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.score = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // One boolean per tile, read through
                                            // FieldReader.readBoolean.
                                            tile.won = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // battleId is a long per tile. It has no connection to
                                            // the list position.
                                            tile.battleId = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The long becomes a java.util.Date holding that many
                                            // milliseconds since the epoch. Each tile gets its own
                                            // Date instance.
                                            tile.date = new Date(FieldReader.readLong(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Unknown ordinals become ActivityType.BATTLE.
                                            tile.activityType = ordinal >= 0 && ordinal < ActivityType.cachedValues().length
                                                    ? ActivityType.cachedValues()[ordinal] : ActivityType.BATTLE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Unknown ordinals become Terrain.PLAINS.
                                            tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                                    ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the units section. It stays open
                                        // until killed has been read for every unit of every tile.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The unit counts of all tiles come first, one
                                            // readLength per tile, before any unit field. Each
                                            // count is checked against the bytes left when it is
                                            // read.
                                            int unitCount = readLength(reader);
                                            // A new list for every tile, whatever units it held
                                            // before. A count of 0 gives an empty list, not a
                                            // leftover one.
                                            tile.units = new ArrayList<>(unitCount);
                                            for (int index = 0; index < unitCount; index++) {
                                                // All ArmyUnit objects exist before their fields are
                                                // read, for the same column-wise reason as the
                                                // tiles.
                                                ArmyUnit unit = new ArmyUnit();
                                                tile.units.add(unit);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    // Flattened order: all units of tile 0, then all
                                                    // units of tile 1, and so on. With counts 2 and 0,
                                                    // this column reads exactly two ordinals, and both
                                                    // belong to tile 0.
                                                    for (ArmyUnit unit : tile.units) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Out-of-range unit type ordinals become
                                                        // UnitType.DEFAULT.
                                                        unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        // Same flattened tile-then-unit order as the type
                                                        // column. The number of values read equals the sum
                                                        // of the unit counts.
                                                        unit.count = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        // Same flattened order.
                                                        unit.level = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        // Same flattened order.
                                                        unit.lost = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        // Last unit column. The unit level closes right
                                                        // after it.
                                                        unit.killed = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the units level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of the unitRecords section. It has
                                        // separate counts from units, so one tile can have a
                                        // different number of records than units.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The record counts of all tiles come first, each
                                            // validated by readLength, before any record field.
                                            int recordCount = readLength(reader);
                                            // A new list per tile. Its capacity is the validated
                                            // count.
                                            tile.unitRecords = new ArrayList<>(recordCount);
                                            for (int index = 0; index < recordCount; index++) {
                                                UnitRecord record = new UnitRecord();
                                                tile.unitRecords.add(record);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Record fields are read flattened, tile by tile and
                                                        // record by record. Unknown type ordinals become
                                                        // UnitType.DEFAULT, the same as for units.
                                                        record.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Unknown rarity ordinals become Rarity.COMMON.
                                                        record.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        record.level = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        // One boolean per record, in the flattened order.
                                                        record.active = FieldReader.readBoolean(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        // This is the records' own stars value, read per
                                                        // record. It is separate from the tile-level stars
                                                        // field further down.
                                                        record.stars = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the unitRecords level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Per-tile fields again, in a single column each.
                                            tile.replayAvailable = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.attackerLevel = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.defenderLevel = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.attackerScore = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.defenderScore = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // goldGained and goldLost are read as two separate
                                            // ints, one per tile each.
                                            tile.goldGained = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.goldLost = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.trophiesGained = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.trophiesLost = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.rewardPoints = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A long per tile, separate from battleId.
                                            tile.replayId = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Read as a float, with no range check.
                                            tile.damagePercent = FieldReader.readFloat(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Unknown ordinals become Faction.UNASSIGNED.
                                            tile.faction = ordinal >= 0 && ordinal < Faction.cachedValues().length
                                                    ? Faction.cachedValues()[ordinal] : Faction.UNASSIGNED;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // This is the tile-level stars value, separate from
                                            // the per-record stars inside unitRecords.
                                            tile.stars = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    // This is the only field block in the tile section that passes
                                    // 32 to nextField instead of 16. The argument belongs to this
                                    // field, so it has to move with it if the block is ever moved.
                                    switch (nextField(32, reader)) {
                                    case READ:
                                        // read and discarded
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Boolean.valueOf only wraps the result and the
                                            // wrapper is thrown away. The readBoolean call is the
                                            // part that matters: it consumes one boolean per tile.
                                            // Without it those bytes would stay in the input, and
                                            // bonus and every field after it would be read from
                                            // the wrong position.
                                            Boolean.valueOf(FieldReader.readBoolean(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // This block is read right after the discarded boolean
                                            // column. It only lands on the right bytes if that
                                            // column was consumed.
                                            tile.bonus = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Unknown ordinals become Multiplier.ONE.
                                            tile.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
                                                    ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Unknown ordinals become Boost.NONE.
                                            tile.boost = ordinal >= 0 && ordinal < Boost.cachedValues().length
                                                    ? Boost.cachedValues()[ordinal] : Boost.NONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the level of allyStats. It is a third Stats
                                        // section, with the same nine sub-fields as attack and
                                        // defense.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A Stats is attached to every tile before any of its
                                            // sub-fields are read.
                                            tile.allyStats = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Same Rank.RANK fallback for out-of-range ordinals.
                                                    tile.allyStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Same Role.MEMBER fallback.
                                                    tile.allyStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Same Rank.RANK fallback for tier.
                                                    tile.allyStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.attackLog.battles) {
                                                    tile.allyStats.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the allyStats level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // A single int per tile. allyStats.count is read
                                            // separately, inside the section above.
                                            tile.allyCount = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // The three boolean columns are read in this order:
                                            // viewed, shared, avenged.
                                            tile.viewed = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.shared = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.avenged = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.rankPoints = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // rankChange is its own column. It is not computed
                                            // from rankPoints.
                                            tile.rankChange = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            tile.medals = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // medalChange is its own column, just as medals is.
                                            tile.medalChange = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Last plain column before the resources map.
                                            tile.streak = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    // The braces give this case's locals their own scope.
                                    case READ: {
                                        // map entries come as all sizes, then all keys, then all values
                                        List sizes = new ArrayList<>();
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            // Every tile gets a fresh EnumMap here before its size
                                            // is read, whether that size later turns out to be 0
                                            // or not. After this READ no tile still holds a
                                            // resources map from before, and a tile with size 0
                                            // ends up with an empty map rather than a leftover
                                            // one.
                                            tile.resources = new EnumMap<>(ResourceType.class);
                                            // All the sizes are read in this first pass, one per
                                            // tile. Each size goes through readLength, so a
                                            // negative size, or one larger than the bytes still
                                            // left, throws IOException before any key is read.
                                            sizes.add(Integer.valueOf(readLength(reader)));
                                        }
                                        // The map column is laid out in three passes: every size
                                        // first, then every key, then every value. For two tiles
                                        // with sizes 2 and 1 the input is 2, 1, k0, k1, k2, v0,
                                        // v1, v2, and the result is tile 0 = {k0=v0, k1=v1} and
                                        // tile 1 = {k2=v2}. keyLists keeps one inner list per
                                        // tile, in tile order, so the later pairing pass can find
                                        // each tile's keys by position.
                                        List keyLists = new ArrayList<>();
                                        // keyTileIndex advances in step with the for-each, so
                                        // sizes.get and keyLists.get refer to the tile being
                                        // visited. The loop variable tile is not used for anything
                                        // else in this pass.
                                        int keyTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            keyLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(keyTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                int ordinal = FieldReader.readInt(reader);
                                                // Out-of-range ordinals fall back to GOLD. Several
                                                // such keys, or one of them next to a real GOLD key,
                                                // therefore fold into one map entry during the
                                                // pairing pass, and only the value read last for
                                                // GOLD stays in the map.
                                                ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                ((List) keyLists.get(keyTileIndex)).add(key);
                                            }
                                            keyTileIndex++;
                                        }
                                        List valueLists = new ArrayList<>();
                                        // Same index-in-step pattern as the key pass. This keeps
                                        // the value count read for each tile equal to the key
                                        // count read for it, so key i and value i pair up
                                        // correctly.
                                        int valueTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            valueLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(valueTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                // All values are read only after all keys of all
                                                // tiles. Reading them in the same loop as the keys
                                                // would take bytes meant for the next tile's keys.
                                                Integer value = FieldReader.readInt(reader);
                                                ((List) valueLists.get(valueTileIndex)).add(value);
                                            }
                                            valueTileIndex++;
                                        }
                                        // Pairing step. Entry i of a tile's key list goes with
                                        // entry i of its value list, and both lists are indexed by
                                        // the same mapTileIndex. EnumMap.put replaces the value of
                                        // a key already present, so when a key repeats the last
                                        // value wins and the map ends up with fewer entries than
                                        // the size read for it. For example, keys [GOLD, GOLD]
                                        // with values [5, 9] leave the tile with {GOLD=9}, a
                                        // single entry.
                                        int mapTileIndex = 0;
                                        for (Tile tile : this.battleLogs.attackLog.battles) {
                                            List keys = (List) keyLists.get(mapTileIndex);
                                            List values = (List) valueLists.get(mapTileIndex);
                                            // The size is taken again from sizes rather than from
                                            // keys.size(). The two are always equal here, because
                                            // the key pass added exactly that many entries per
                                            // tile.
                                            int size = (Integer) sizes.get(mapTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                ((Map) tile.resources).put(keys.get(entry), values.get(entry));
                                            }
                                            mapTileIndex++;
                                        }
                                        // Leaves only this case. The exitNested for the tile list
                                        // comes after the switch.
                                        break;
                                    }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the level of the tile list. It pairs with the enterNested
                                // right before the tile count was read.
                                reader.exitNested();
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Closes the attackLog level. From here on, the defenseLog field follows
                        // at the battle logs level.
                        reader.exitNested();
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                // defenseLog is read with exactly the same field sequence as attackLog, down to
                // the discarded boolean column read with 32 and the three-pass resources map. Both
                // blocks read the same Tile layout, so a change to how one Tile field is read
                // applies to both.
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // Opens the defenseLog level. It pairs with the exitNested just before
                        // logTime.
                        reader.enterNested();
                        // Created only when this field is read. If it is skipped, defenseLog keeps
                        // the value from new BattleLogs().
                        this.battleLogs.defenseLog = new BattleLog();
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            // The braces give length its own scope inside this case.
                            case READ: {
                                // Opens the level of the tile list for defenseLog.
                                reader.enterNested();
                                // The tile count for defenseLog is read on its own, independently
                                // of attackLog. readLength applies the same 0-to-available bound.
                                int length = readLength(reader);
                                // The capacity is the validated count. A count of 0 leaves every
                                // column below with nothing to read.
                                this.battleLogs.defenseLog.battles = new ArrayList<>(length);
                                for (int index = 0; index < length; index++) {
                                    // All tiles are created first, for the same column-wise layout
                                    // as in attackLog.
                                    Tile tile = new Tile();
                                    this.battleLogs.defenseLog.battles.add(tile);
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // One timestamp per tile, in list order.
                                            tile.timestamp = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the attack section inside the defenseLog tiles.
                                        // Its sub-fields are in the same order as everywhere else.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // Every tile gets a Stats before any value is read.
                                            tile.attack = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Unknown ordinals become Rank.RANK.
                                                    tile.attack.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Unknown ordinals become Role.MEMBER.
                                                    tile.attack.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // tier uses the same Rank.RANK fallback.
                                                    tile.attack.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attack.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the attack level of the defenseLog tiles.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens attackStats. details adds one more level inside
                                        // it.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Summary for every tile first.
                                            tile.attackStats = new Summary();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.attackStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // Third level for details. It closes before
                                                // attackStats does.
                                                reader.enterNested();
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    // One MatchDetails per tile before any details value
                                                    // is read.
                                                    tile.attackStats.details = new MatchDetails();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackStats.details.primaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackStats.details.secondaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Unknown ordinals become DetailType.DEFAULT.
                                                            tile.attackStats.details.primaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Checked independently of primaryType.
                                                            tile.attackStats.details.secondaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackStats.details.primaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.attackStats.details.secondaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes attackStats.details.
                                                reader.exitNested();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes attackStats.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the defense section of the defenseLog tiles, with
                                        // the same nine sub-fields.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Stats per tile, separate from the attack object.
                                            tile.defense = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Rank.RANK fallback.
                                                    tile.defense.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Role.MEMBER fallback.
                                                    tile.defense.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Rank.RANK fallback for tier.
                                                    tile.defense.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defense.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the defense level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens defenseStats.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Summary per tile first.
                                            tile.defenseStats = new Summary();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defenseStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.defenseStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                // details level inside defenseStats.
                                                reader.enterNested();
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    // One MatchDetails per tile.
                                                    tile.defenseStats.details = new MatchDetails();
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenseStats.details.primaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenseStats.details.secondaryId = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // DetailType.DEFAULT fallback.
                                                            tile.defenseStats.details.primaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            int ordinal = FieldReader.readInt(reader);
                                                            // Checked independently of primaryType.
                                                            tile.defenseStats.details.secondaryType = ordinal >= 0 && ordinal < DetailType.cachedValues().length
                                                                    ? DetailType.cachedValues()[ordinal] : DetailType.DEFAULT;
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenseStats.details.primaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                            tile.defenseStats.details.secondaryCount = FieldReader.readInt(reader);
                                                        }
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                    }
                                                }
                                                // Closes defenseStats.details.
                                                reader.exitNested();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes defenseStats.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // Plain per-tile columns again, in the same order as
                                            // in attackLog.
                                            tile.score = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.won = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.battleId = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A new Date per tile, holding that many milliseconds
                                            // since the epoch.
                                            tile.date = new Date(FieldReader.readLong(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // ActivityType.BATTLE fallback.
                                            tile.activityType = ordinal >= 0 && ordinal < ActivityType.cachedValues().length
                                                    ? ActivityType.cachedValues()[ordinal] : ActivityType.BATTLE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Terrain.PLAINS fallback.
                                            tile.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                                    ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the units level of the defenseLog tiles.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // All unit counts first, one validated count per tile.
                                            int unitCount = readLength(reader);
                                            // A new list per tile replaces whatever it held
                                            // before.
                                            tile.units = new ArrayList<>(unitCount);
                                            for (int index = 0; index < unitCount; index++) {
                                                // Units are created before any of their fields are
                                                // read.
                                                ArmyUnit unit = new ArmyUnit();
                                                tile.units.add(unit);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Read in flattened tile-then-unit order. Unknown
                                                        // ordinals become UnitType.DEFAULT.
                                                        unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        // Same flattened order.
                                                        unit.count = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        unit.level = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        unit.lost = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (ArmyUnit unit : tile.units) {
                                                        unit.killed = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the units level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens the unitRecords level. Its counts are separate
                                        // from those of units.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // All record counts first, each validated by
                                            // readLength.
                                            int recordCount = readLength(reader);
                                            tile.unitRecords = new ArrayList<>(recordCount);
                                            for (int index = 0; index < recordCount; index++) {
                                                UnitRecord record = new UnitRecord();
                                                tile.unitRecords.add(record);
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Flattened order. UnitType.DEFAULT fallback.
                                                        record.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        int ordinal = FieldReader.readInt(reader);
                                                        // Rarity.COMMON fallback.
                                                        record.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        record.level = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        record.active = FieldReader.readBoolean(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    for (UnitRecord record : tile.unitRecords) {
                                                        // The per-record stars value, separate from the
                                                        // tile-level stars.
                                                        record.stars = FieldReader.readInt(reader);
                                                    }
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the unitRecords level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.replayAvailable = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.attackerLevel = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.defenderLevel = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.attackerScore = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.defenderScore = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.goldGained = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.goldLost = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.trophiesGained = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.trophiesLost = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.rewardPoints = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.replayId = FieldReader.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.damagePercent = FieldReader.readFloat(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Faction.UNASSIGNED fallback.
                                            tile.faction = ordinal >= 0 && ordinal < Faction.cachedValues().length
                                                    ? Faction.cachedValues()[ordinal] : Faction.UNASSIGNED;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.stars = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    // The 32 goes with this field, just as it does in the
                                    // attackLog block.
                                    switch (nextField(32, reader)) {
                                    case READ:
                                        // read and discarded
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // The value is dropped, but the read has to stay so
                                            // that bonus and the columns after it start at the
                                            // right position.
                                            Boolean.valueOf(FieldReader.readBoolean(reader));
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // This block is only read correctly if the discarded
                                            // boolean column before it has been consumed.
                                            tile.bonus = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Multiplier.ONE fallback.
                                            tile.multiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length
                                                    ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            int ordinal = FieldReader.readInt(reader);
                                            // Boost.NONE fallback.
                                            tile.boost = ordinal >= 0 && ordinal < Boost.cachedValues().length
                                                    ? Boost.cachedValues()[ordinal] : Boost.NONE;
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Opens allyStats for the defenseLog tiles.
                                        reader.enterNested();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A Stats per tile before any sub-field is read.
                                            tile.allyStats = new Stats();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.total = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.average = FieldReader.readFloat(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Rank.RANK fallback.
                                                    tile.allyStats.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.count = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.sum = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Role.MEMBER fallback.
                                                    tile.allyStats.role = ordinal >= 0 && ordinal < Role.cachedValues().length
                                                            ? Role.cachedValues()[ordinal] : Role.MEMBER;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.max = FieldReader.readLong(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    int ordinal = FieldReader.readInt(reader);
                                                    // Rank.RANK fallback for tier.
                                                    tile.allyStats.tier = ordinal >= 0 && ordinal < Rank.cachedValues().length
                                                            ? Rank.cachedValues()[ordinal] : Rank.RANK;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile tile : this.battleLogs.defenseLog.battles) {
                                                    tile.allyStats.index = FieldReader.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                            }
                                        }
                                        // Closes the allyStats level.
                                        reader.exitNested();
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.allyCount = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.viewed = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.shared = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.avenged = FieldReader.readBoolean(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.rankPoints = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.rankChange = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.medals = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.medalChange = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            tile.streak = FieldReader.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    // The resources map uses the same three passes as in
                                    // attackLog: sizes, then keys, then values.
                                    case READ: {
                                        // map entries come as all sizes, then all keys, then all values
                                        List sizes = new ArrayList<>();
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            // A fresh EnumMap per tile, even when its size turns
                                            // out to be 0.
                                            tile.resources = new EnumMap<>(ResourceType.class);
                                            // Every size is read and validated before any key.
                                            sizes.add(Integer.valueOf(readLength(reader)));
                                        }
                                        List keyLists = new ArrayList<>();
                                        // Advances in step with the for-each, so that sizes and
                                        // keyLists line up with the tile being visited.
                                        int keyTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            keyLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(keyTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                int ordinal = FieldReader.readInt(reader);
                                                // GOLD fallback. Repeated GOLD keys fold into one
                                                // entry when the maps are filled.
                                                ResourceType key = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                ((List) keyLists.get(keyTileIndex)).add(key);
                                            }
                                            keyTileIndex++;
                                        }
                                        List valueLists = new ArrayList<>();
                                        // Same in-step index, so each tile reads as many values as
                                        // it read keys.
                                        int valueTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            valueLists.add(new ArrayList());
                                            int size = (Integer) sizes.get(valueTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                // Values are read only after all keys of all tiles.
                                                Integer value = FieldReader.readInt(reader);
                                                ((List) valueLists.get(valueTileIndex)).add(value);
                                            }
                                            valueTileIndex++;
                                        }
                                        // EnumMap.put replaces a repeated key, so the last value
                                        // read for it wins.
                                        int mapTileIndex = 0;
                                        for (Tile tile : this.battleLogs.defenseLog.battles) {
                                            List keys = (List) keyLists.get(mapTileIndex);
                                            List values = (List) valueLists.get(mapTileIndex);
                                            int size = (Integer) sizes.get(mapTileIndex);
                                            for (int entry = 0; entry < size; entry++) {
                                                ((Map) tile.resources).put(keys.get(entry), values.get(entry));
                                            }
                                            mapTileIndex++;
                                        }
                                        break;
                                    }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                    }
                                }
                                // Closes the tile list level of defenseLog.
                                reader.exitNested();
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                            }
                        }
                        // Closes the defenseLog level. Only logTime and logCount remain in this
                        // section.
                        reader.exitNested();
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // logTime comes after both logs. It can only be read once both log blocks
                        // have fully consumed their data.
                        this.battleLogs.logTime = FieldReader.readLong(reader);
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        // Read as an int. It is not derived from the number of tiles read above.
                        this.battleLogs.logCount = FieldReader.readInt(reader);
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                    }
                }
                // Closes the battle logs level opened at the start of this section.
                reader.exitNested();
                break;
            case RETURN:
                return false;
            default:
                break;
            }
        }
        // true means the input ran out or every field was handled. false comes only from a RETURN.
        // A bad length from readLength, or an error from FieldReader, reaches the caller as an
        // IOException.
        return true;
    }

    // Reads an element count; each element takes at least one byte of the remaining input.
    private static int readLength(ByteReader reader) throws IOException {
        int length = FieldReader.readInt(reader);
        // The check runs after the count itself has been read, so available() counts only the
        // bytes that follow it. With 10 bytes left, a count of 10 passes and 11 throws. Any
        // negative count throws. A count of 0 passes even when nothing is left. Because the bound
        // is the number of remaining bytes, the capacity passed to new ArrayList<>(length) by the
        // callers is never more than the input that is still unread.
        if (length < 0 || length > reader.available()) {
            // The message carries the rejected count. Callers get an IOException, never a false
            // return, for a bad length.
            throw new IOException("Invalid length: " + length);
        }
        // The returned value lies between 0 and the reader's available() at the moment of the
        // check.
        return length;
    }
}
