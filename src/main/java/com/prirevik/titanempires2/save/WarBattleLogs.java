package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Reads a battle log message. The stream order is revision, attacker side, defender side, attacker
 * units, defender units, payload, duration, and energy by position. A field the stream does not
 * mark for reading keeps its current value, which is the initializer default on a fresh object.
 *
 * It holds one war's sides, per-round data, battle logs and timing, with two wire layouts.
 * Both write methods emit the fields in the same order: revision, attackerSide, defenderSide,
 * attackerUnits, defenderUnits, stats, duration, energyByPosition. A reader expects that order, so
 * adding or moving a field means editing both methods.
 */
public class WarBattleLogs extends GruntMessage {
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

    public WarBattleLogs() {
        super("WarBattleLogs1");
    }

    /**
     * Accepts three kinds of input: an empty stream, the older header of tag 42 plus three zero
     * bytes, or tag 43 followed by the field body. Any other first byte throws RuntimeException.
     */
    public WarBattleLogs(ByteReader in) throws IOException {
        super("WarBattleLogs1", in);
        // An empty stream still gives a usable object, with version V1 and every field at its
        // default.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int tag = in.read();
            // Older format: tag 42 followed by three zero bytes
            if (tag == 42) {
                // The && chain stops at the first nonzero byte, so a header that does not match
                // consumes one to three bytes after the tag. In that case nothing more is read,
                // the version is not set here, and every field stays at its default.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                if (tag != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + tag + "'");
                }
                // The boolean from readBody is ignored here. After a RETURN, the fields read up to
                // that point keep their new values and the rest keep their defaults.
                readBody(in);
            }
        }
    }

    /**
     * Every field is optional and guarded by in.available(), so a stream that ends early still
     * returns true, with the remaining fields unchanged. Returns false as soon as any nextField
     * answers RETURN, or the side or payload reader returns false.
     */
    protected boolean readBody(ByteReader in) throws IOException {
        // Declared at method level but used only as the loop index for the energyByPosition
        // entries, so it counts from 0 there.
        int energyIndex = 0;
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    revision = ByteCodec.readLong(in);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        boolean result;
        // The readers run in wire order: attacker, then defender, then the unit maps. Swapping any
        // two of them would read one field's bytes as another's.
        if (!readAttackerSide(in)) {
            result = false;
        } else if (!readDefenderSide(in)) {
            result = false;
        } else {
            if (in.available() != 0) {
                switch (nextField(16, in)) {
                    case READ:
                        {
                            // Map entries: all keys first, then the value fields column by column
                            List sizes = new ArrayList<>();
                            // The map is replaced before any entry is read. If a RETURN stops the
                            // read below, attackerUnits is left empty and holds no earlier
                            // entries.
                            attackerUnits = new EnumMap<>(Multiplier.class);
                            // Example with a count of 2: two key ordinals, then inside a group the
                            // conquestPoints c0 c1, the victoryPoints v0 v1, and two zone lists,
                            // each with its own length first.
                            sizes.add(Integer.valueOf(ByteCodec.readInt(in)));
                            List keyLists = new ArrayList<>();
                            keyLists.add(new ArrayList());
                            int count = (Integer) sizes.get(0);
                            // A negative count reads no keys, creates no values and leaves the map
                            // empty.
                            for (int index = 0; index < count; index++) {
                                int ordinal = ByteCodec.readInt(in);
                                // An ordinal outside Multiplier's range becomes ONE. Repeated
                                // ordinals or several out-of-range ones collapse onto one key, so
                                // the map can hold fewer entries than the count.
                                Multiplier key = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                ((List) keyLists.get(0)).add(key);
                            }
                            List valueLists = new ArrayList<>();
                            in.beginGroup();
                            valueLists.add(new ArrayList());
                            int valueCount = (Integer) sizes.get(0);
                            // All value objects exist before any column is read. A column absent
                            // from the stream leaves that field, for every entry, as the
                            // WarRoundData constructor set it.
                            for (int index = 0; index < valueCount; index++) {
                                WarRoundData round = new WarRoundData();
                                ((List) valueLists.get(0)).add(round);
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        {
                                            // One int per entry, in key order. The i-th value read
                                            // belongs to the i-th key.
                                            Iterator iterator = ((List) valueLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((WarRoundData) iterator.next()).conquestPoints = ByteCodec.readInt(in);
                                            }
                                            break;
                                        }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        {
                                            Iterator iterator = ((List) valueLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((WarRoundData) iterator.next()).victoryPoints = ByteCodec.readInt(in);
                                            }
                                            break;
                                        }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        // Each round's zone list is a length followed by that many
                                        // Status ordinals. A negative length makes the ArrayList
                                        // constructor throw IllegalArgumentException.
                                        for (WarRoundData round : (List<WarRoundData>) valueLists.get(0)) {
                                            int zoneCount = ByteCodec.readInt(in);
                                            round.zonesCaptured = new ArrayList<>(zoneCount);
                                            for (int index = 0; index < zoneCount; index++) {
                                                int statusOrdinal = ByteCodec.readInt(in);
                                                // An unknown status ordinal becomes UNASSIGNED and
                                                // does not stop the read.
                                                Status status = statusOrdinal >= 0 && statusOrdinal < Status.cachedValues().length ? Status.cachedValues()[statusOrdinal] : Status.UNASSIGNED;
                                                round.zonesCaptured.add(status);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            // This closes the group opened before the value columns. The RETURN
                            // branches above exit before reaching it.
                            in.endGroup();
                            List keys = (List) keyLists.get(0);
                            List values = (List) valueLists.get(0);
                            int entryCount = (Integer) sizes.get(0);
                            // Entries are put in key order, so when keys repeat, the entry put
                            // last wins.
                            for (int index = 0; index < entryCount; index++) {
                                ((Map) attackerUnits).put(keys.get(index), values.get(index));
                            }
                            break;
                        }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }
            if (in.available() != 0) {
                switch (nextField(16, in)) {
                    case READ:
                        {
                            List sizes = new ArrayList<>();
                            // Same layout and fallbacks as attackerUnits. This map is also emptied
                            // before its entries are read, so an early RETURN leaves it empty.
                            defenderUnits = new EnumMap<>(Multiplier.class);
                            sizes.add(Integer.valueOf(ByteCodec.readInt(in)));
                            List keyLists = new ArrayList<>();
                            keyLists.add(new ArrayList());
                            int count = (Integer) sizes.get(0);
                            for (int index = 0; index < count; index++) {
                                int ordinal = ByteCodec.readInt(in);
                                Multiplier key = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                ((List) keyLists.get(0)).add(key);
                            }
                            List valueLists = new ArrayList<>();
                            in.beginGroup();
                            valueLists.add(new ArrayList());
                            int valueCount = (Integer) sizes.get(0);
                            for (int index = 0; index < valueCount; index++) {
                                WarRoundData round = new WarRoundData();
                                ((List) valueLists.get(0)).add(round);
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        {
                                            Iterator iterator = ((List) valueLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((WarRoundData) iterator.next()).conquestPoints = ByteCodec.readInt(in);
                                            }
                                            break;
                                        }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        {
                                            Iterator iterator = ((List) valueLists.get(0)).iterator();
                                            while (iterator.hasNext()) {
                                                ((WarRoundData) iterator.next()).victoryPoints = ByteCodec.readInt(in);
                                            }
                                            break;
                                        }
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            if (in.available() != 0) {
                                switch (nextField(16, in)) {
                                    case READ:
                                        for (WarRoundData round : (List<WarRoundData>) valueLists.get(0)) {
                                            int zoneCount = ByteCodec.readInt(in);
                                            round.zonesCaptured = new ArrayList<>(zoneCount);
                                            for (int index = 0; index < zoneCount; index++) {
                                                int statusOrdinal = ByteCodec.readInt(in);
                                                Status status = statusOrdinal >= 0 && statusOrdinal < Status.cachedValues().length ? Status.cachedValues()[statusOrdinal] : Status.UNASSIGNED;
                                                round.zonesCaptured.add(status);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    default:
                                        break;
                                }
                            }
                            in.endGroup();
                            List keys = (List) keyLists.get(0);
                            List values = (List) valueLists.get(0);
                            int entryCount = (Integer) sizes.get(0);
                            for (int index = 0; index < entryCount; index++) {
                                ((Map) defenderUnits).put(keys.get(index), values.get(index));
                            }
                            break;
                        }
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }
            // The payload sits between the unit maps and duration. If it returns false, neither
            // duration nor energy is read.
            if (!readPayload(in)) {
                result = false;
            } else {
                if (in.available() != 0) {
                    switch (nextField(16, in)) {
                        case READ:
                            duration = ByteCodec.readLong(in);
                            break;
                        case RETURN:
                            return false;
                        default:
                            break;
                    }
                }
                if (in.available() != 0) {
                    switch (nextField(16, in)) {
                        case READ:
                            {
                                List sizes = new ArrayList<>();
                                // Unlike the unit maps, the values here are plain longs read right
                                // after the keys, with no group around them. For example, a count
                                // of 3 is followed by three key ordinals, then three longs.
                                energyByPosition = new EnumMap<>(Multiplier.class);
                                sizes.add(Integer.valueOf(ByteCodec.readInt(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int count = (Integer) sizes.get(0);
                                for (int index = 0; index < count; index++) {
                                    int ordinal = ByteCodec.readInt(in);
                                    // Same ONE fallback and collapse of repeated keys as in the
                                    // unit maps.
                                    Multiplier key = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal] : Multiplier.ONE;
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Long energy = ByteCodec.readLong(in);
                                    ((List) valueLists.get(0)).add(energy);
                                }
                                List keys = (List) keyLists.get(0);
                                List values = (List) valueLists.get(0);
                                int entryCount = (Integer) sizes.get(0);
                                for (; energyIndex < entryCount; energyIndex++) {
                                    ((Map) energyByPosition).put(keys.get(energyIndex), values.get(energyIndex));
                                }
                                break;
                            }
                        case RETURN:
                            return false;
                        default:
                            break;
                    }
                }
                // Reached whether or not duration and energy were present in the stream.
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the attacker Stats as a group: id, name, then a nested Combatant group holding
     * head, feet, mainHand, offHand, battleArtifactId and artifactLevel. Returns false on a RETURN
     * at any level. Returns true otherwise, including when the field is absent.
     */
    protected boolean readAttackerSide(ByteReader in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // Replaced only when the field is present. If the field is absent, the Stats
                    // from the field initializer stays.
                    this.attackerSide = new Stats();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.attackerSide.id = ByteCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.attackerSide.name = ByteCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                // A new Combatant is created on each read. Combatant fields absent
                                // from the stream therefore keep the constructor's values and drop
                                // any earlier ones.
                                this.attackerSide.combatant = new Combatant();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.attackerSide.combatant.head = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.attackerSide.combatant.feet = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = ByteCodec.readInt(in);
                                                // An out-of-range category ordinal falls back to
                                                // DEFAULT.
                                                this.attackerSide.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = ByteCodec.readInt(in);
                                                // The offHand is decoded against the Category
                                                // values too, with the same DEFAULT fallback.
                                                this.attackerSide.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.attackerSide.combatant.battleArtifactId = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            this.attackerSide.combatant.artifactLevel = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // This closes the Combatant group. The call at the end of the
                                // Stats read closes the outer group, so the two must stay in this
                                // order.
                                in.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Same layout, fallbacks and return rules as readAttackerSide, writing defenderSide.
     */
    protected boolean readDefenderSide(ByteReader in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    // Replaced only when the field is present. If the field is absent, the Stats
                    // from the field initializer stays.
                    defenderSide = new Stats();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                defenderSide.id = ByteCodec.readLong(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                defenderSide.name = ByteCodec.readString(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                in.beginGroup();
                                // A new Combatant is created on each read, so absent fields keep
                                // the constructor's values.
                                defenderSide.combatant = new Combatant();
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            defenderSide.combatant.head = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            defenderSide.combatant.feet = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = ByteCodec.readInt(in);
                                                defenderSide.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            {
                                                int ordinal = ByteCodec.readInt(in);
                                                defenderSide.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length ? Category.cachedValues()[ordinal] : Category.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            defenderSide.combatant.battleArtifactId = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (in.available() != 0) {
                                    switch (nextField(16, in)) {
                                        case READ:
                                            defenderSide.combatant.artifactLevel = ByteCodec.readInt(in);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // This closes the Combatant group before the Stats group closes
                                // below.
                                in.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads the battle logs payload into {@link #stats}. Fields of the battle entries are stored
     * column by column: each field holds one value per entry, in list order.
     * Returns false when the reader asks to stop.
     */
    protected boolean readPayload(ByteReader reader) throws IOException {
        // Every optional field sits behind this check. When the stream runs out, the remaining
        // fields keep whatever they already hold and the method still returns true.
        if (reader.available() != 0) {
            // READ means the field is present and must be consumed in full here. RETURN stops
            // decoding at once and returns false, leaving stats partly filled and any groups
            // opened so far unclosed. Any other result leaves the field unread by this method.
            switch (nextField(16, reader)) {
                case READ:
                    // This beginGroup pairs with the stats endGroup at the end. Every beginGroup on a READ
                    // path in this method has exactly one matching endGroup, with inner groups
                    // closed before outer ones.
                    reader.beginGroup();
                    // A fresh BattleLogs replaces any earlier one. Decoding into the same message
                    // twice therefore never merges old battles with new ones.
                    stats = new BattleLogs();
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                // Opens the attackLog group, which is closed after the
                                // battles column block ends.
                                reader.beginGroup();
                                // attackLog is replaced only when its tag reads READ. Otherwise it
                                // keeps what the new BattleLogs above gave it.
                                stats.attackLog = new BattleLog();
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ: {
                                            // Opens the battles group. Its first value is the
                                            // entry count, and every column after it holds one
                                            // value per entry until the battles endGroup.
                                            reader.beginGroup();
                                            // The count is checked before allocating, so a
                                            // negative or oversized count fails with IOException
                                            // instead of building a huge list. With 12 bytes left,
                                            // 12 passes and 13 throws.
                                            int size = checkedSize(ByteCodec.readInt(reader), reader);
                                            stats.attackLog.battles = new ArrayList<>(size);
                                            // All entries must exist before any column is read.
                                            // Every column loop walks this list and assumes
                                            // exactly size non-null entries in the writer's order.
                                            // A count of 0 gives an empty list, and each later
                                            // column then reads no values.
                                            for (int i = 0; i < size; i++) {
                                                Tile entry = new Tile();
                                                stats.attackLog.battles.add(entry);
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // The id column holds exactly size values in list
                                                        // order. Reading one value too few or too many here
                                                        // would shift every later column onto the wrong
                                                        // fields.
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().battleId = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Opens the attacker sub-group. An attacker object
                                                        // is created for every entry before any of its
                                                        // sub-columns is read, because those loops
                                                        // dereference entry.attacker directly.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().attacker = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        // Sub-columns of a nested object follow the same
                                                                        // column layout, one value per entry and in entry
                                                                        // order.
                                                                        entryIterator.next().attacker.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        // The ordinal is range-checked against
                                                                        // Rank.cachedValues(). A negative value or one at or
                                                                        // past the array length falls back to Rank.RANK
                                                                        // instead of throwing. With a 4-value enum, ordinals
                                                                        // 0 to 3 map directly and 4 or -1 give Rank.RANK.
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        // The fallback is indistinguishable from a real
                                                                        // Rank.RANK afterwards, so callers cannot tell an
                                                                        // unknown rank from that value.
                                                                        entry.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        // Role uses the same bounds check, with Role.MEMBER
                                                                        // as the fallback for out-of-range ordinals.
                                                                        entry.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        // avatarRank is its own Rank column with the same
                                                                        // fallback as rank. It is read after avatarId, and
                                                                        // that position is what makes it distinct from rank.
                                                                        entry.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the attacker group opened above before the
                                                        // next top-level column is read.
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Opens the attackerUnits group. It contains id,
                                                        // name and a nested combatant group, so two
                                                        // endGroup calls follow: first for combatant, then one
                                                        // for attackerUnits.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Stats objects are created for all entries here.
                                                            // The combatant loop below needs them to exist
                                                            // before it runs.
                                                            iterator.next().attackerUnits = new Stats();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    // Opens the combatant group nested inside
                                                                    // attackerUnits. A Combatant is created per entry
                                                                    // before its six columns are read.
                                                                    reader.beginGroup();
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.combatant = new Combatant();
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    // The combatant columns are head, feet,
                                                                                    // mainHand, offHand, battleArtifactId and
                                                                                    // artifactLevel, in that fixed order.
                                                                                    nestedIterator.next().attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ:
                                                                                for (Tile entry : stats.attackLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    // Category ordinals outside the cached array fall
                                                                                    // back to Category.DEFAULT. The same rule applies to
                                                                                    // offHand below.
                                                                                    entry.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                                for (Tile entry : stats.attackLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // Closes the combatant group. It must come before
                                                                    // the endGroup after it, which closes attackerUnits.
                                                                    reader.endGroup();
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // The defender group has the same nine columns in
                                                        // the same order as attacker above. A layout change
                                                        // to one must be mirrored in the other.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // A fresh PlayerInfo is created for every entry
                                                            // before its columns are read, as with attacker.
                                                            iterator.next().defender = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the defender group opened above.
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // defenderUnits mirrors attackerUnits, including the
                                                        // nested combatant group opened and closed inside
                                                        // it.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each entry gets its own Stats before the id, level
                                                            // and combatant columns are filled.
                                                            iterator.next().defenderUnits = new Stats();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    // Combatant objects are created for every entry's
                                                                    // defenderUnits. This relies on its Stats having been made
                                                                    // within the same READ branch.
                                                                    reader.beginGroup();
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.combatant = new Combatant();
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ:
                                                                                for (Tile entry : stats.attackLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                                for (Tile entry : stats.attackLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.attackLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    reader.endGroup();
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the defenderUnits group. The combatant
                                                        // group was already closed above.
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // From here on, plain per-entry columns follow. Each
                                                            // takes one value per entry in list order.
                                                            iterator.next().winner = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // won is decoded as a boolean per entry, with no
                                                            // bounds handling needed.
                                                            iterator.next().fake = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().seedFirstRoll = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each value is passed to the Date(long)
                                                            // constructor, so it is taken as milliseconds since
                                                            // the Java epoch. Every entry gets its own Date
                                                            // instance.
                                                            iterator.next().endTime = new Date(ByteCodec.readLong(reader));
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown BattleType ordinals fall back to
                                                            // BattleType.BATTLE.
                                                            entry.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length ? BattleType.cachedValues()[ordinal]
                                                                    : BattleType.BATTLE;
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
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown Terrain ordinals fall back to
                                                            // Terrain.PLAINS.
                                                            entry.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length ? Terrain.cachedValues()[ordinal]
                                                                    : Terrain.PLAINS;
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
                                                        // Opens the slots group. All per-entry slot counts
                                                        // come first, one per entry, and only then the slot
                                                        // columns. The columns are flattened across entries:
                                                        // with counts 2, 0 and 1, each slot column carries 3
                                                        // values, two for the first entry and one for the
                                                        // third.
                                                        reader.beginGroup();
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            // Each count is bounded on its own against the bytes
                                                            // left at that moment, not against a running total.
                                                            int count = checkedSize(ByteCodec.readInt(reader), reader);
                                                            // An entry whose count is 0 gets an empty list and
                                                            // contributes no values to any slot column.
                                                            entry.slots = new ArrayList<>(count);
                                                            for (int i = 0; i < count; i++) {
                                                                Slot slot = new Slot();
                                                                entry.slots.add(slot);
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        // The iteration is entries first, then each entry's
                                                                        // slots in list order. The writer must emit values
                                                                        // in exactly this nested order.
                                                                        for (Slot slot : iterator.next().slots) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            // Unknown unit ordinals fall back to
                                                                            // UnitType.DEFAULT, as they do for buildings.
                                                                            slot.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                    ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            // count, level, losses and survivors are separate
                                                                            // flattened columns, each walking the same
                                                                            // entry-then-slot order.
                                                                            slotIterator.next().level = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().startHealth = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().endHealth = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().chewedSlot = ByteCodec.readInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the slots group opened above.
                                                        reader.endGroup();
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
                                                        // Opens the buildings group, with the same layout as
                                                        // slots: all per-entry counts first, then flattened
                                                        // columns for unitType, rarity, level, boosted and
                                                        // stars.
                                                        reader.beginGroup();
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int count = checkedSize(ByteCodec.readInt(reader), reader);
                                                            // An entry with count 0 gets an empty buildings list
                                                            // and takes no values from the columns below.
                                                            entry.buildings = new ArrayList<>(count);
                                                            for (int i = 0; i < count; i++) {
                                                                Building building = new Building();
                                                                entry.buildings.add(building);
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        for (Building building : iterator.next().buildings) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            building.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                    ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        for (Building building : iterator.next().buildings) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            // Unknown Rarity ordinals fall back to
                                                                            // Rarity.COMMON.
                                                                            building.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                                    ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            buildingIterator.next().level = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            // boosted is a boolean column and is read in the
                                                                            // same entry-then-building order as the other
                                                                            // columns.
                                                                            buildingIterator.next().specialBuff = ByteCodec.readBoolean(reader);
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
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            buildingIterator.next().ascension = ByteCodec.readInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the buildings group opened above.
                                                        reader.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().dispelled = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().completionTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().expirationTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().waitTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().returnTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualCompletionTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualExpirationTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualWaitTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualReturnTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().tile = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().zoneName = ByteCodec.readString(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown Status ordinals fall back to
                                                            // Status.UNASSIGNED.
                                                            entry.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length ? Status.cachedValues()[ordinal]
                                                                    : Status.UNASSIGNED;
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
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().originDistance = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                // This is the only field in the battle entry whose
                                                // tag is read with 32 instead of 16. Keep that
                                                // argument as it is when reshaping the surrounding
                                                // code.
                                                switch (nextField(32, reader)) {
                                                    case READ:
                                                        // one value per entry is read and discarded
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            Boolean.valueOf(ByteCodec.readBoolean(reader));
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
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown Multiplier ordinals fall back to
                                                            // Multiplier.ONE.
                                                            entry.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal]
                                                                    : Multiplier.ONE;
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
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            // Unknown Bonus ordinals fall back to Bonus.NONE.
                                                            entry.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length ? Bonus.cachedValues()[ordinal]
                                                                    : Bonus.NONE;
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
                                                    case READ: {
                                                        // Opens the ally group, with the same nine columns
                                                        // and order as attacker and defender. It is closed
                                                        // below.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // An ally object is created for every entry before
                                                            // its columns are read, so ally is non-null for all
                                                            // entries whenever this group is present.
                                                            iterator.next().attackerTeam = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.attackLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.attackLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // shardCost is a top-level entry column. It is read
                                                            // after the ally group has been closed.
                                                            iterator.next().shardCost = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // The three online flags follow in attacker,
                                                            // defender, ally order, one boolean per entry each.
                                                            iterator.next().docked = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().smasher = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().showdown = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // The gold and troop columns are independent ints
                                                            // per entry. Their order here is their order on the
                                                            // wire.
                                                            iterator.next().constructionProgress = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().constructionSpeedUp = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().unitCount = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().technologyType = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().targetLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // map sizes first, then all keys, then all values
                                                        List sizes = new ArrayList<>();
                                                        Iterator<Tile> iterator = stats.attackLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each entry gets a fresh EnumMap before its size is
                                                            // read. Any entry therefore ends with an empty map
                                                            // if its size is 0.
                                                            iterator.next().costs = new EnumMap<>(ResourceType.class);
                                                            // Each map size is bounded against the remaining
                                                            // bytes as soon as it is read, before any keys are
                                                            // decoded.
                                                            sizes.add(Integer.valueOf(checkedSize(ByteCodec.readInt(reader), reader)));
                                                        }
                                                        // Second pass: all keys for all entries, entry by
                                                        // entry. With sizes 2 and 1, three key ordinals
                                                        // follow, two for the first entry and one for the
                                                        // second.
                                                        List keyLists = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            keyLists.add(new ArrayList());
                                                            int count = (Integer) sizes.get(keyIndex);
                                                            for (int j = 0; j < count; j++) {
                                                                int ordinal = ByteCodec.readInt(reader);
                                                                // Unknown resource ordinals fall back to
                                                                // ResourceType.GOLD, so they become a GOLD key.
                                                                ResourceType resource = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                                ((List) keyLists.get(keyIndex)).add(resource);
                                                            }
                                                            keyIndex++;
                                                        }
                                                        // Third pass: all values, in the same entry-by-entry
                                                        // order and with the same per-entry counts as the
                                                        // keys.
                                                        List valueLists = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            valueLists.add(new ArrayList());
                                                            int count = (Integer) sizes.get(valueIndex);
                                                            for (int j = 0; j < count; j++) {
                                                                // Values are decoded with readInt and boxed, then
                                                                // paired by position with the key read at the same
                                                                // index.
                                                                Integer amount = ByteCodec.readInt(reader);
                                                                ((List) valueLists.get(valueIndex)).add(amount);
                                                            }
                                                            valueIndex++;
                                                        }
                                                        // Keys and values are joined only after both passes
                                                        // finish, because the stream holds every key before
                                                        // any value.
                                                        int mapIndex = 0;
                                                        for (Tile entry : stats.attackLog.battles) {
                                                            List keys = (List) keyLists.get(mapIndex);
                                                            List values = (List) valueLists.get(mapIndex);
                                                            int count = (Integer) sizes.get(mapIndex);
                                                            // EnumMap.put replaces an earlier value for the same
                                                            // key, so duplicates keep the later amount and the
                                                            // map can end smaller than its count. If the keys
                                                            // decode as GOLD and then an out-of-range ordinal,
                                                            // with values 5 and 7, the entry holds only GOLD=7.
                                                            for (int j = 0; j < count; j++) {
                                                                ((Map) entry.costs).put(keys.get(j), values.get(j));
                                                            }
                                                            mapIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the battles group opened above.
                                            reader.endGroup();
                                            break;
                                        }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the attackLog group opened above.
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // defenseLog is decoded with exactly the same layout as attackLog, column by
                    // column. Any change to one block must be made identically in the other.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                // Replaced only on READ. Otherwise defenseLog keeps what the new
                                // BattleLogs above gave it.
                                stats.defenseLog = new BattleLog();
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ: {
                                            reader.beginGroup();
                                            // The same bound applies as for the attack log: a count below 0 or
                                            // above the remaining bytes throws IOException.
                                            int size = checkedSize(ByteCodec.readInt(reader), reader);
                                            stats.defenseLog.battles = new ArrayList<>(size);
                                            // Entries are pre-created for the same reason as at
                                            // 43, since every column below walks this list.
                                            for (int i = 0; i < size; i++) {
                                                Tile entry = new Tile();
                                                stats.defenseLog.battles.add(entry);
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().battleId = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Mirrors the attacker group in the attack log and is closed
                                                        // below.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().attacker = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attacker.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attacker.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attacker.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attacker.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Mirrors attackerUnits in the attack log. The nested combatant
                                                        // group opens and closes inside it, then this
                                                        // group closes.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().attackerUnits = new Stats();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    reader.beginGroup();
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerUnits.combatant = new Combatant();
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ:
                                                                                for (Tile entry : stats.defenseLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.attackerUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                                for (Tile entry : stats.defenseLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.attackerUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    reader.endGroup();
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Mirrors the defender group in the attack log and is closed
                                                        // below.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().defender = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.defender.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defender.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // Mirrors defenderUnits in the attack log. The nested combatant
                                                        // group opens and closes inside it.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().defenderUnits = new Stats();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    reader.beginGroup();
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().defenderUnits.combatant = new Combatant();
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ:
                                                                                for (Tile entry : stats.defenseLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.defenderUnits.combatant.mainHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                                for (Tile entry : stats.defenseLog.battles) {
                                                                                    int ordinal = ByteCodec.readInt(reader);
                                                                                    entry.defenderUnits.combatant.offHand = ordinal >= 0 && ordinal < Category.cachedValues().length
                                                                                            ? Category.cachedValues()[ordinal] : Category.DEFAULT;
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
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    if (reader.available() != 0) {
                                                                        switch (nextField(16, reader)) {
                                                                            case READ: {
                                                                                Iterator<Tile> nestedIterator = stats.defenseLog.battles.iterator();
                                                                                while (nestedIterator.hasNext()) {
                                                                                    nestedIterator.next().defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                                                }
                                                                                break;
                                                                            }
                                                                            case RETURN:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    reader.endGroup();
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().winner = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().fake = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().seedFirstRoll = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each value is passed to Date(long), the same as in the
                                                            // attack log.
                                                            iterator.next().endTime = new Date(ByteCodec.readLong(reader));
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            entry.battleType = ordinal >= 0 && ordinal < BattleType.cachedValues().length ? BattleType.cachedValues()[ordinal]
                                                                    : BattleType.BATTLE;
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
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            entry.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length ? Terrain.cachedValues()[ordinal]
                                                                    : Terrain.PLAINS;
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
                                                        // Slots use the same layout as in the attack log: all per-entry
                                                        // counts first, then flattened columns.
                                                        reader.beginGroup();
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int count = checkedSize(ByteCodec.readInt(reader), reader);
                                                            entry.slots = new ArrayList<>(count);
                                                            for (int i = 0; i < count; i++) {
                                                                Slot slot = new Slot();
                                                                entry.slots.add(slot);
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        for (Slot slot : iterator.next().slots) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            slot.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                    ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().level = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().startHealth = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().endHealth = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Slot> slotIterator = entry.slots.iterator();
                                                                        while (slotIterator.hasNext()) {
                                                                            slotIterator.next().chewedSlot = ByteCodec.readInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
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
                                                        // Buildings use the same layout as in the attack log.
                                                        reader.beginGroup();
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int count = checkedSize(ByteCodec.readInt(reader), reader);
                                                            entry.buildings = new ArrayList<>(count);
                                                            for (int i = 0; i < count; i++) {
                                                                Building building = new Building();
                                                                entry.buildings.add(building);
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        for (Building building : iterator.next().buildings) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            building.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                    ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                                    while (iterator.hasNext()) {
                                                                        for (Building building : iterator.next().buildings) {
                                                                            int ordinal = ByteCodec.readInt(reader);
                                                                            building.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                                    ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            buildingIterator.next().level = ByteCodec.readInt(reader);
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
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            buildingIterator.next().specialBuff = ByteCodec.readBoolean(reader);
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
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        Iterator<Building> buildingIterator = entry.buildings.iterator();
                                                                        while (buildingIterator.hasNext()) {
                                                                            buildingIterator.next().ascension = ByteCodec.readInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().dispelled = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().completionTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().expirationTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().waitTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().returnTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualCompletionTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualExpirationTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualWaitTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().actualReturnTime = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().tile = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().zoneName = ByteCodec.readString(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            entry.zoneStatus = ordinal >= 0 && ordinal < Status.cachedValues().length ? Status.cachedValues()[ordinal]
                                                                    : Status.UNASSIGNED;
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
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().originDistance = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                // Read with 32 and discarded, as in the attack log. One
                                                // boolean per entry must still be consumed so that
                                                // nextZoneCaptureDefenderBattleId lines up.
                                                switch (nextField(32, reader)) {
                                                    case READ:
                                                        // one value per entry is read and discarded
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            Boolean.valueOf(ByteCodec.readBoolean(reader));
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
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            entry.zoneRewardPointsMultiplier = ordinal >= 0 && ordinal < Multiplier.cachedValues().length ? Multiplier.cachedValues()[ordinal]
                                                                    : Multiplier.ONE;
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
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            int ordinal = ByteCodec.readInt(reader);
                                                            entry.bonusToApply = ordinal >= 0 && ordinal < Bonus.cachedValues().length ? Bonus.cachedValues()[ordinal]
                                                                    : Bonus.NONE;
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
                                                    case READ: {
                                                        // Mirrors the ally group in the attack log and is closed
                                                        // below.
                                                        reader.beginGroup();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().attackerTeam = new PlayerInfo();
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.id = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.name = ByteCodec.readString(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.rank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.clanId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.clanRole = ordinal >= 0 && ordinal < Role.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.avatarId = ByteCodec.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (nextField(16, reader)) {
                                                                case READ:
                                                                    for (Tile entry : stats.defenseLog.battles) {
                                                                        int ordinal = ByteCodec.readInt(reader);
                                                                        entry.attackerTeam.avatarRank = ordinal >= 0 && ordinal < Rank.cachedValues().length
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
                                                                case READ: {
                                                                    Iterator<Tile> entryIterator = stats.defenseLog.battles.iterator();
                                                                    while (entryIterator.hasNext()) {
                                                                        entryIterator.next().attackerTeam.avatarLevel = ByteCodec.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                                case RETURN:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        reader.endGroup();
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().shardCost = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().docked = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().smasher = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().showdown = ByteCodec.readBoolean(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().constructionProgress = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().constructionSpeedUp = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().unitCount = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().technologyType = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().targetLevel = ByteCodec.readInt(reader);
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ: {
                                                        // map sizes first, then all keys, then all values
                                                        List sizes = new ArrayList<>();
                                                        Iterator<Tile> iterator = stats.defenseLog.battles.iterator();
                                                        while (iterator.hasNext()) {
                                                            iterator.next().costs = new EnumMap<>(ResourceType.class);
                                                            sizes.add(Integer.valueOf(checkedSize(ByteCodec.readInt(reader), reader)));
                                                        }
                                                        List keyLists = new ArrayList<>();
                                                        int keyIndex = 0;
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            keyLists.add(new ArrayList());
                                                            int count = (Integer) sizes.get(keyIndex);
                                                            for (int j = 0; j < count; j++) {
                                                                int ordinal = ByteCodec.readInt(reader);
                                                                ResourceType resource = ordinal >= 0 && ordinal < ResourceType.cachedValues().length
                                                                        ? ResourceType.cachedValues()[ordinal] : ResourceType.GOLD;
                                                                ((List) keyLists.get(keyIndex)).add(resource);
                                                            }
                                                            keyIndex++;
                                                        }
                                                        List valueLists = new ArrayList<>();
                                                        int valueIndex = 0;
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            valueLists.add(new ArrayList());
                                                            int count = (Integer) sizes.get(valueIndex);
                                                            for (int j = 0; j < count; j++) {
                                                                Integer amount = ByteCodec.readInt(reader);
                                                                ((List) valueLists.get(valueIndex)).add(amount);
                                                            }
                                                            valueIndex++;
                                                        }
                                                        int mapIndex = 0;
                                                        for (Tile entry : stats.defenseLog.battles) {
                                                            List keys = (List) keyLists.get(mapIndex);
                                                            List values = (List) valueLists.get(mapIndex);
                                                            int count = (Integer) sizes.get(mapIndex);
                                                            // Later duplicates overwrite earlier ones, as in the
                                                            // attack log.
                                                            for (int j = 0; j < count; j++) {
                                                                ((Map) entry.costs).put(keys.get(j), values.get(j));
                                                            }
                                                            mapIndex++;
                                                        }
                                                        break;
                                                    }
                                                    case RETURN:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the battles group opened above.
                                            reader.endGroup();
                                            break;
                                        }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the defenseLog group opened above.
                                reader.endGroup();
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
                                // Read only after both logs, so its position depends on both log
                                // blocks consuming exactly their own bytes.
                                stats.userID = ByteCodec.readLong(reader);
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
                                // newReplays is read as stored. It is not checked against the
                                // number of decoded entries.
                                stats.newReplays = ByteCodec.readInt(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the stats group opened at the start. Tags for the fields above are read only
                    // inside this group.
                    reader.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        // true means every present field was consumed or the stream ran out. Fields not reached
        // keep their earlier values.
        return true;
    }

    /**
     * Checks a decoded element count before it is used to size a list or drive a loop. It accepts
     * 0 to reader.available() inclusive, so the bound counts remaining bytes, not elements.
     */
    private static int checkedSize(int size, ByteReader reader) throws IOException {
        // A negative count or one larger than the remaining bytes cannot be satisfied. With 8
        // bytes left, 8 passes, while 9 and -1 both throw.
        if (size < 0 || size > reader.available()) {
            // The IOException propagates out of readPayload and ends decoding, unlike the RETURN
            // path, which ends it with false.
            throw new IOException("Invalid element count: " + size);
        }
        return size;
    }


    // Every field after the first is preceded by the tag 42; reading stops at the first field whose tag is missing.
    @Override
    protected void readLegacy(ByteReader r, boolean markerConsumed) throws IOException {
        // When markerConsumed is false, the revision also needs a leading 42 tag; when true, it
        // is read with no tag.
        if (markerConsumed || r.available() != 0 && ByteCodec.readInt(r) == 42) {
            this.revision = ByteCodec.readLong(r);
            if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                // A fresh Stats is built first, so fields not present in the stream reset to
                // defaults instead of keeping earlier values.
                this.attackerSide = new Stats();
                this.attackerSide.readLegacy(r, false);
                if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                    this.defenderSide = new Stats();
                    this.defenderSide.readLegacy(r, false);
                    if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                        int len = ByteCodec.readInt(r);
                        // Capacity is capped by the bytes left and floored at 0, so a huge or
                        // negative length cannot force a large allocation. A negative length also
                        // skips the loop.
                        this.attackerUnits = new HashMap(Math.max(0, Math.min(len, r.available())));
                        for (int i = 0; i < len; i++) {
                            Multiplier k = null;
                            int t = ByteCodec.readInt(r);
                            if (t >= 0 && t < Multiplier.cachedValues().length) {
                                k = Multiplier.cachedValues()[t];
                            } else {
                                // Out-of-range indexes fall back to ONE. Later entries overwrite
                                // earlier ones with the same key.
                                k = Multiplier.ONE;
                            }
                            WarRoundData v = new WarRoundData();
                            v.readLegacy(r, false);
                            this.attackerUnits.put(k, v);
                        }
                        if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                            len = ByteCodec.readInt(r);
                            this.defenderUnits = new HashMap(Math.max(0, Math.min(len, r.available())));
                            for (int i = 0; i < len; i++) {
                                Multiplier k = null;
                                int t = ByteCodec.readInt(r);
                                if (t >= 0 && t < Multiplier.cachedValues().length) {
                                    k = Multiplier.cachedValues()[t];
                                } else {
                                    k = Multiplier.ONE;
                                }
                                WarRoundData v = new WarRoundData();
                                v.readLegacy(r, false);
                                this.defenderUnits.put(k, v);
                            }
                            if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                                this.stats = new BattleLogs();
                                this.stats.readLegacy(r, false);
                                if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                                    this.duration = ByteCodec.readLong(r);
                                    if (r.available() != 0 && ByteCodec.readInt(r) == 42) {
                                        len = ByteCodec.readInt(r);
                                        this.energyByPosition = new HashMap(Math.max(0, Math.min(len, r.available())));

                                        for (int i = 0; i < len; i++) {
                                            Multiplier k = null;
                                            int t = ByteCodec.readInt(r);
                                            if (t >= 0 && t < Multiplier.cachedValues().length) {
                                                k = Multiplier.cachedValues()[t];
                                            } else {
                                                k = Multiplier.ONE;
                                            }

                                            // Values here are plain varint longs, not nested
                                            // messages.
                                            Long v = ByteCodec.readLong(r);
                                            this.energyByPosition.put(k, v);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the fields grouped by column: for a list, one field of every entry
     * is written before the next field starts.
     */
    @Override
    public void writeTagged(ByteWriter out) throws IOException {
        // Every value in this layout is preceded by a raw 16 marker written through out.write.
        // writeLegacy instead writes its 42 markers through ByteCodec.write, so the two layouts
        // cannot be read with each other's reader.
        out.write(16);
        // Boxed fields are unboxed here and below, so none of them may be null. The field
        // initializers give non-null starting values.
        ByteCodec.write(out, revision.longValue());
        out.write(16);
        // The Stats fields are written inline rather than delegated. A field added to Stats or its
        // details needs matching edits for both sides and for kingdomA and kingdomB inside every
        // log entry.
        out.beginGroup();
        out.write(16);
        ByteCodec.write(out, attackerSide.id.longValue());
        out.write(16);
        ByteCodec.write(out, attackerSide.name);
        out.write(16);
        // Details sit in their own block nested inside the side's block. They are closed by two
        // endGroup calls, one for details and one for the side.
        out.beginGroup();
        out.write(16);
        ByteCodec.write(out, attackerSide.combatant.head.intValue());
        out.write(16);
        ByteCodec.write(out, attackerSide.combatant.feet.intValue());
        out.write(16);
        // Enums go out as ordinals. Reordering or inserting constants changes what data already
        // written decodes to.
        ByteCodec.write(out, attackerSide.combatant.mainHand.ordinal());
        out.write(16);
        ByteCodec.write(out, attackerSide.combatant.offHand.ordinal());
        out.write(16);
        ByteCodec.write(out, attackerSide.combatant.battleArtifactId.intValue());
        out.write(16);
        ByteCodec.write(out, attackerSide.combatant.artifactLevel.intValue());
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        ByteCodec.write(out, defenderSide.id.longValue());
        out.write(16);
        ByteCodec.write(out, defenderSide.name);
        out.write(16);
        out.beginGroup();
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.head.intValue());
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.feet.intValue());
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.mainHand.ordinal());
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.offHand.ordinal());
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.battleArtifactId.intValue());
        out.write(16);
        ByteCodec.write(out, defenderSide.combatant.artifactLevel.intValue());
        out.endGroup();
        out.endGroup();

        // Map layout: the entry count and the key ordinals come before the block. The values
        // follow inside the block, one column per WarRoundData field.
        out.write(16);
        ByteCodec.write(out, attackerUnits.size());
        // Keys are captured once so that every column pass below visits them in the order the keys
        // were written. The reader pairs the nth value in each column with the nth key.
        List<Object> attackerUnits_keys_l = new ArrayList<>();
        for (Object k : attackerUnits.keySet()) {
            ByteCodec.write(out, ((Multiplier)k).ordinal());
            attackerUnits_keys_l.add(k);
        }
        out.beginGroup();

        out.write(16);
        // get(k) finds an entry because k came from keySet. conquestPoints and victoryPoints must
        // still be non-null.
        for (Object k : attackerUnits_keys_l) ByteCodec.write(out, attackerUnits.get(k).conquestPoints.intValue());
        out.write(16);
        for (Object k : attackerUnits_keys_l) ByteCodec.write(out, attackerUnits.get(k).victoryPoints.intValue());
        out.write(16);
        // zonesCaptured is interleaved per key as a count followed by that key's ordinals. Tile
        // slots and buildings are different: all their counts come first. For example, keys with 1
        // and 2 zones write 1, a, 2, b, c.
        for (Object k : attackerUnits_keys_l) {
            WarRoundData s = attackerUnits.get(k);
            ByteCodec.write(out, s.zonesCaptured.size());
            // Elements are cast to Status, so any other element type fails here with
            // ClassCastException.
            for (Object p : s.zonesCaptured) {
                ByteCodec.write(out, ((Status)p).ordinal());
            }
        }
        out.endGroup();

        // Same layout as attackerUnits. The two sections must stay identical for a reader that
        // decodes both with one routine.
        out.write(16);
        ByteCodec.write(out, defenderUnits.size());
        List<Object> defenderUnits_keys_l = new ArrayList<>();
        for (Object k : defenderUnits.keySet()) {
            ByteCodec.write(out, ((Multiplier)k).ordinal());
            defenderUnits_keys_l.add(k);
        }
        out.beginGroup();

        out.write(16);
        for (Object k : defenderUnits_keys_l) ByteCodec.write(out, defenderUnits.get(k).conquestPoints.intValue());
        out.write(16);
        for (Object k : defenderUnits_keys_l) ByteCodec.write(out, defenderUnits.get(k).victoryPoints.intValue());
        out.write(16);
        for (Object k : defenderUnits_keys_l) {
            WarRoundData s = defenderUnits.get(k);
            ByteCodec.write(out, s.zonesCaptured.size());
            for (Object p : s.zonesCaptured) {
                ByteCodec.write(out, ((Status)p).ordinal());
            }
        }
        out.endGroup();

        // Three nested blocks open here: the battle-logs object, the attack log and its entry
        // columns. They close at the two endGroup calls after the resource values and at the one
        // after newReplays.
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // The entry count is the first value inside the entries block and has no 16 before it. Map
        // counts differ: they sit before their block with a marker. Every column that follows
        // holds exactly this many values, in list order.
        ByteCodec.write(out, stats.attackLog.battles.size());
        out.write(16);
        // With zero entries, all markers and block bounds are still written and every column is
        // empty. A reader sees the full skeleton with a count of 0.
        for (Tile p : stats.attackLog.battles) {
            ByteCodec.write(out, p.battleId.longValue());
        }
        out.write(16);
        // attacker, defender and attackerTeam share this nine-column user layout: id, name, rank,
        // returnLevel, clanId, clanRole, avatarId, avatarRank, avatarLevel. A change to the user fields must be repeated
        // in all six user sections across both logs.
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attacker.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        // kingdomA and kingdomB repeat the side layout used for attackerSide, with the details
        // block nested one level deeper, but as columns over all entries.
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.name);
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.head.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.feet.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.mainHand.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.offHand.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.battleArtifactId.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.artifactLevel.intValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defender.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.name);
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.head.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.feet.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.mainHand.ordinal());
        }

        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.offHand.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.battleArtifactId.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.artifactLevel.intValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.winner.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.fake.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.seedFirstRoll.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.endTime.getTime());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.battleType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.terrain.ordinal());
        }
        // Slots are flattened across entries. First comes each entry's slot count, then one column
        // per Slot field covering all entries back to back. With 2 and 3 slots, the counts 2, 3
        // are followed by five unitType ordinals, five levels and so on. The reader splits each
        // column by those counts.
        out.write(16);
        out.beginGroup();
        // The counts have no 16 of their own. The marker written before beginGroup covers them.
        for (Tile tile : stats.attackLog.battles) {
            ByteCodec.write(out, tile.slots.size());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            // Elements are cast to Slot, so the list may hold nothing else.
            for (Object slot : tile.slots) {
                ByteCodec.write(out, ((Slot)slot).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).level.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).startHealth.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).endHealth.intValue());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).chewedSlot.intValue());
        }
        out.endGroup();
        // Buildings use the same flattened layout as slots: counts first, then type, state, level,
        // destroyed and health columns, each over all buildings of all entries.
        out.write(16);
        out.beginGroup();
        for (Tile tile : stats.attackLog.battles) {
            ByteCodec.write(out, tile.buildings.size());
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            // Elements are cast to Building. The per-entry counts above must match the number of
            // elements iterated here.
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).rarity.ordinal());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).level.intValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).specialBuff.booleanValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).ascension.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.dispelled.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.completionTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.expirationTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.waitTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.returnTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.actualCompletionTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.actualExpirationTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.actualWaitTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.actualReturnTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.tile.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.vaultPercentPerMobileResource.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.zoneName);
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.zoneStatus.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.originDistance.intValue());
        }
        out.write(32);
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.nextZoneCaptureDefenderBattleId.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.zoneRewardPointsMultiplier.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.bonusToApply.ordinal());
        }
        out.write(16);
        // attackerTeam is written as a full user block for every entry, so each entry needs a non-null
        // attackerTeam with non-null fields.
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.name);
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.shardCost.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.docked.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.smasher.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.showdown.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.constructionProgress.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.constructionSpeedUp.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.unitCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.technologyType.intValue());
        }
        out.write(16);
        for (Tile s : stats.attackLog.battles) {
            ByteCodec.write(out, s.targetLevel.intValue());
        }
        // Resources have no block of their own. The marker covers only the per-entry counts. The
        // key ordinals for all entries follow without a marker, and then the values for all
        // entries. Counts 2 and 1, for example, give 2, 1, then three key ordinals, then three
        // values.
        out.write(16);
        for (Tile tile : stats.attackLog.battles) {
            ByteCodec.write(out, tile.costs.size());
        }
        // Each map's key order is recorded so the value pass below writes values in the same order
        // the keys were written. The HashMap is keyed by the resource map itself, so lookups go
        // through Map equals and hashCode. Entries whose resource maps are equal share the list
        // stored by the last put.
        Map<Object, List<Object>> resHandler = new HashMap<>();
        for (Tile tile : stats.attackLog.battles) {
            List<Object> keyList = new ArrayList<>();
            resHandler.put(tile.costs, keyList);
            for (Object k : tile.costs.keySet()) {
                // Keys are cast to ResourceType and written as ordinals. Reordering that enum
                // changes data already written.
                ByteCodec.write(out, ((ResourceType)k).ordinal());
                keyList.add(k);
            }
        }
        // The values must be non-null, since each is unboxed with intValue.
        for (Tile tile : stats.attackLog.battles)
        for (Object k : resHandler.get(tile.costs)) {
            ByteCodec.write(out, tile.costs.get(k).intValue());
        }
        out.endGroup();
        out.endGroup();
        // The defense log repeats the attack log layout field for field. Any change made between
        // the attack log's block calls must be mirrored here.
        out.write(16);
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // As in the attack log, the count opens the entries block with no preceding marker.
        ByteCodec.write(out, stats.defenseLog.battles.size());
        out.write(16);
        for (Tile p : stats.defenseLog.battles) {
            ByteCodec.write(out, p.battleId.longValue());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attacker.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.name);
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.head.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.feet.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.mainHand.ordinal());
        }

        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.offHand.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.battleArtifactId.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerUnits.combatant.artifactLevel.intValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defender.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.name);
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.head.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.feet.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.mainHand.ordinal());
        }

        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.offHand.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.battleArtifactId.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.defenderUnits.combatant.artifactLevel.intValue());
        }
        out.endGroup();
        out.endGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.winner.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.fake.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.seedFirstRoll.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.endTime.getTime());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.battleType.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.terrain.ordinal());
        }
        out.write(16);
        out.beginGroup();
        for (Tile tile : stats.defenseLog.battles) {
            ByteCodec.write(out, tile.slots.size());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object slot : tile.slots) {
                ByteCodec.write(out, ((Slot)slot).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).level.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).startHealth.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).endHealth.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object slot : tile.slots) ByteCodec.write(out, ((Slot)slot).chewedSlot.intValue());
        }
        out.endGroup();
        out.write(16);
        out.beginGroup();
        for (Tile tile : stats.defenseLog.battles) {
            ByteCodec.write(out, tile.buildings.size());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).unitType.ordinal());
            }
        }

        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).rarity.ordinal());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).level.intValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).specialBuff.booleanValue());
            }
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            for (Object building : tile.buildings) {
                ByteCodec.write(out, ((Building)building).ascension.intValue());
            }
        }
        out.endGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.dispelled.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.completionTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.expirationTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.waitTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.returnTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.actualCompletionTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.actualExpirationTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.actualWaitTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.actualReturnTime.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.tile.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.vaultPercentPerMobileResource.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.zoneName);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.zoneStatus.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.originDistance.intValue());
        }
        out.write(32);
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.nextZoneCaptureDefenderBattleId.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.zoneRewardPointsMultiplier.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.bonusToApply.ordinal());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.id.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.name);
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.rank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.returnLevel.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.clanId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.clanRole.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarId.longValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarRank.ordinal());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.attackerTeam.avatarLevel.intValue());
        }
        out.endGroup();
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.shardCost.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.docked.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.smasher.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.showdown.booleanValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.constructionProgress.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.constructionSpeedUp.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.unitCount.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.technologyType.intValue());
        }
        out.write(16);
        for (Tile s : stats.defenseLog.battles) {
            ByteCodec.write(out, s.targetLevel.intValue());
        }
        out.write(16);
        for (Tile tile : stats.defenseLog.battles) {
            ByteCodec.write(out, tile.costs.size());
        }
        // This is a separate key-order map for defense entries, so keys recorded for attack
        // entries never affect this pass.
        Map<Object, List<Object>> resHandler2 = new HashMap<>();
        for (Tile tile : stats.defenseLog.battles) {
            List<Object> keyList = new ArrayList<>();
            resHandler2.put(tile.costs, keyList);
            for (Object k : tile.costs.keySet()) {
                ByteCodec.write(out, ((ResourceType)k).ordinal());
                keyList.add(k);
            }
        }
        for (Tile tile : stats.defenseLog.battles) {
            for (Object k : resHandler2.get(tile.costs)) {
                ByteCodec.write(out, tile.costs.get(k).intValue());
            }
        }

        out.endGroup();
        out.endGroup();
        // userID and newReplays come after both logs but still inside the battle-logs block. The
        // endGroup below closes that block.
        out.write(16);
        ByteCodec.write(out, stats.userID.longValue());
        out.write(16);
        ByteCodec.write(out, stats.newReplays.intValue());
        out.endGroup();
        out.write(16);
        ByteCodec.write(out, duration.longValue());
        out.write(16);
        // Like the unit maps, this map writes its count and key ordinals after a marker. Unlike
        // them, it opens no block, and the values follow straight after the keys with no marker
        // between.
        ByteCodec.write(out, energyByPosition.size());
        // Keys are captured so values are written in key order. With an EnumMap that is ordinal
        // order.
        List<Object> energyByPosition_keys_l = new ArrayList<>();
        for (Object k : energyByPosition.keySet()) {
            ByteCodec.write(out, ((Multiplier)k).ordinal());
            energyByPosition_keys_l.add(k);
        }

        // Each value is unboxed, so no key may map to null.
        for (Object k : energyByPosition_keys_l) ByteCodec.write(out, energyByPosition.get(k).longValue());
    }

    /** Writes the fields one after another, each preceded by a 42 marker. */
    @Override
    public void writeLegacy(ByteWriter out) throws IOException {
        // Each top-level field is preceded by 42 written through ByteCodec. Nested objects write
        // their own fields, so their layout is defined by their writeLegacy and not here.
        ByteCodec.write(out, 42);
        ByteCodec.write(out, revision.longValue());

        ByteCodec.write(out, 42);
        attackerSide.writeLegacy(out);

        ByteCodec.write(out, 42);
        defenderSide.writeLegacy(out);

        // Maps are written as rows: the count, then for each entry the key ordinal immediately
        // followed by that value's fields. The column layout instead groups all values by field.
        ByteCodec.write(out, 42);
        ByteCodec.write(out, attackerUnits.size());
        // Raw Entry types need casts. A key that is not a Multiplier, or a value that is not a
        // WarRoundData, fails at runtime with ClassCastException.
        for (Entry k : attackerUnits.entrySet()) {
            ByteCodec.write(out, ((Multiplier)k.getKey()).ordinal());
            ((WarRoundData)k.getValue()).writeLegacy(out);
        }
        ByteCodec.write(out, 42);
        ByteCodec.write(out, defenderUnits.size());
        for (Entry k : defenderUnits.entrySet()) {
            ByteCodec.write(out, ((Multiplier)k.getKey()).ordinal());
            ((WarRoundData)k.getValue()).writeLegacy(out);
        }

        ByteCodec.write(out, 42);
        // The battle logs are delegated whole here, while writeTagged spells them out inline. A
        // field added to the log classes changes this output automatically but needs manual edits
        // there.
        stats.writeLegacy(out);

        ByteCodec.write(out, 42);
        ByteCodec.write(out, duration.longValue());

        ByteCodec.write(out, 42);
        ByteCodec.write(out, energyByPosition.size());
        // Entries follow the map's iteration order, which is ordinal order while the field holds
        // an EnumMap. A reader must not assume sorted keys if another Map type is assigned to this
        // public field.
        for (Entry k : energyByPosition.entrySet()) {
            ByteCodec.write(out, ((Multiplier)k.getKey()).ordinal());
            ByteCodec.write(out, (((Long)k.getValue()).longValue()));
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
