package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ReadUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a battle log message. The stream order is revision, attacker side, defender side, attacker
 * units, defender units, payload, duration, and energy by position. A field the stream does not
 * mark for reading keeps its current value, which is the initializer default on a fresh object.
 */
public class WarBattleLogs extends GruntMessage {
    public Long revision = 0L;
    public Stats attackerSide = new Stats();
    public Stats defenderSide = new Stats();
    public Map<Multiplier, WarRoundData> attackerUnits = new EnumMap<>(Multiplier.class);
    public Map<Multiplier, WarRoundData> defenderUnits = new EnumMap<>(Multiplier.class);
    public WarBattlePayload payload = new WarBattlePayload();
    public Long duration = 0L;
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
                    mergeFrom(in, true);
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
                    revision = ReadUtil.readLong(in);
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
                            sizes.add(Integer.valueOf(ReadUtil.readInt(in)));
                            List keyLists = new ArrayList<>();
                            keyLists.add(new ArrayList());
                            int count = (Integer) sizes.get(0);
                            // A negative count reads no keys, creates no values and leaves the map
                            // empty.
                            for (int index = 0; index < count; index++) {
                                int ordinal = ReadUtil.readInt(in);
                                // An ordinal outside Multiplier's range becomes ONE. Repeated
                                // ordinals or several out-of-range ones collapse onto one key, so
                                // the map can hold fewer entries than the count.
                                Multiplier key = ordinal >= 0 && ordinal < Multiplier.getValues().length ? Multiplier.getValues()[ordinal] : Multiplier.ONE;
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
                                                ((WarRoundData) iterator.next()).conquestPoints = ReadUtil.readInt(in);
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
                                                ((WarRoundData) iterator.next()).victoryPoints = ReadUtil.readInt(in);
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
                                            int zoneCount = ReadUtil.readInt(in);
                                            round.zonesCaptured = new ArrayList<>(zoneCount);
                                            for (int index = 0; index < zoneCount; index++) {
                                                int statusOrdinal = ReadUtil.readInt(in);
                                                // An unknown status ordinal becomes UNASSIGNED and
                                                // does not stop the read.
                                                Status status = statusOrdinal >= 0 && statusOrdinal < Status.getValues().length ? Status.getValues()[statusOrdinal] : Status.UNASSIGNED;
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
                            sizes.add(Integer.valueOf(ReadUtil.readInt(in)));
                            List keyLists = new ArrayList<>();
                            keyLists.add(new ArrayList());
                            int count = (Integer) sizes.get(0);
                            for (int index = 0; index < count; index++) {
                                int ordinal = ReadUtil.readInt(in);
                                Multiplier key = ordinal >= 0 && ordinal < Multiplier.getValues().length ? Multiplier.getValues()[ordinal] : Multiplier.ONE;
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
                                                ((WarRoundData) iterator.next()).conquestPoints = ReadUtil.readInt(in);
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
                                                ((WarRoundData) iterator.next()).victoryPoints = ReadUtil.readInt(in);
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
                                            int zoneCount = ReadUtil.readInt(in);
                                            round.zonesCaptured = new ArrayList<>(zoneCount);
                                            for (int index = 0; index < zoneCount; index++) {
                                                int statusOrdinal = ReadUtil.readInt(in);
                                                Status status = statusOrdinal >= 0 && statusOrdinal < Status.getValues().length ? Status.getValues()[statusOrdinal] : Status.UNASSIGNED;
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
                            duration = ReadUtil.readLong(in);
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
                                sizes.add(Integer.valueOf(ReadUtil.readInt(in)));
                                List keyLists = new ArrayList<>();
                                keyLists.add(new ArrayList());
                                int count = (Integer) sizes.get(0);
                                for (int index = 0; index < count; index++) {
                                    int ordinal = ReadUtil.readInt(in);
                                    // Same ONE fallback and collapse of repeated keys as in the
                                    // unit maps.
                                    Multiplier key = ordinal >= 0 && ordinal < Multiplier.getValues().length ? Multiplier.getValues()[ordinal] : Multiplier.ONE;
                                    ((List) keyLists.get(0)).add(key);
                                }
                                List valueLists = new ArrayList<>();
                                valueLists.add(new ArrayList());
                                int valueCount = (Integer) sizes.get(0);
                                for (int index = 0; index < valueCount; index++) {
                                    Long energy = ReadUtil.readLong(in);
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
     * attackLevel, healthLost, category, subcategory, hits and misses. Returns false on a RETURN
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
                                this.attackerSide.id = ReadUtil.readLong(in);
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
                                this.attackerSide.name = ReadUtil.readString(in);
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
                                            this.attackerSide.combatant.attackLevel = ReadUtil.readInt(in);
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
                                            this.attackerSide.combatant.healthLost = ReadUtil.readInt(in);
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
                                                int ordinal = ReadUtil.readInt(in);
                                                // An out-of-range category ordinal falls back to
                                                // DEFAULT.
                                                this.attackerSide.combatant.category = ordinal >= 0 && ordinal < Category.getValues().length ? Category.getValues()[ordinal] : Category.DEFAULT;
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
                                                int ordinal = ReadUtil.readInt(in);
                                                // The subcategory is decoded against the Category
                                                // values too, with the same DEFAULT fallback.
                                                this.attackerSide.combatant.subcategory = ordinal >= 0 && ordinal < Category.getValues().length ? Category.getValues()[ordinal] : Category.DEFAULT;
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
                                            this.attackerSide.combatant.hits = ReadUtil.readInt(in);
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
                                            this.attackerSide.combatant.misses = ReadUtil.readInt(in);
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
                                defenderSide.id = ReadUtil.readLong(in);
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
                                defenderSide.name = ReadUtil.readString(in);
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
                                            defenderSide.combatant.attackLevel = ReadUtil.readInt(in);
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
                                            defenderSide.combatant.healthLost = ReadUtil.readInt(in);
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
                                                int ordinal = ReadUtil.readInt(in);
                                                defenderSide.combatant.category = ordinal >= 0 && ordinal < Category.getValues().length ? Category.getValues()[ordinal] : Category.DEFAULT;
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
                                                int ordinal = ReadUtil.readInt(in);
                                                defenderSide.combatant.subcategory = ordinal >= 0 && ordinal < Category.getValues().length ? Category.getValues()[ordinal] : Category.DEFAULT;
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
                                            defenderSide.combatant.hits = ReadUtil.readInt(in);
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
                                            defenderSide.combatant.misses = ReadUtil.readInt(in);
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
}
