package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.Codec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an attack log, a defense log, a user ID and a new-replay counter, and can read two
 * encodings. The columnar form puts a marker before every column, wraps nested objects in groups
 * and stores each field for all battles before the next field. The legacy form puts the int 42
 * before each top-level field.
 */
public class BattleLogs extends GruntMessage {

    /**
     * Both logs start empty and the numbers start at zero. When a stream ends early, every field
     * not yet reached keeps these defaults.
     */
    public BattleLog attackLog = new BattleLog();
    public BattleLog defenseLog = new BattleLog();
    /**
     * These are boxed types; writeAll and writeSummary unbox them, so setting either to null makes
     * writing throw NullPointerException.
     */
    public Long userID = 0L;
    public Integer newReplays = 0;

    public BattleLogs() {
        super("BattleLogs1");
    }

    /**
     * The first byte after the base header picks the encoding: 42 for legacy, 43 for columnar.
     * Anything else throws.
     */
    public BattleLogs(ByteReader reader) throws IOException {
        super("BattleLogs1", reader);

        // Input that ends right after the header is accepted as a V1 message with every field at
        // its default.
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int value = reader.read();

            // A leading 42 is only treated as legacy when the next three bytes are all zero. The
            // && stops at the first nonzero byte, so fewer than three bytes may be consumed. When
            // the check fails, nothing more is read, the version is not set and all fields keep
            // their defaults.
            if (value == 42) { // v1
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // true tells readLegacy that the leading 42 has already been consumed here, so
                    // it must not look for another one before the attack log.
                    readLegacy(reader, true);
                }
            } else if (value == 43) {
                // The columnar form does not set the version here. The boolean result of
                // readContent is not looked at.
                readContent(reader);
            } else {
                // This throws an unchecked RuntimeException, not IOException, so callers catching
                // only IOException will not see it.
                throw new RuntimeException("Incompatable grunt version '" + value + "'");
            }
        }
    }

    /**
     * Reads the columnar body in the order attack log, defense log, userID, newReplays. It returns
     * false as soon as a marker reads RETURN. Fields read before that keep their new values, and
     * fields after it keep what they held.
     */
    protected boolean readContent(ByteReader reader) throws IOException {

        // The || stops early: when the attack log returns false, the defense log is not read at
        // all.
        if (!readAttackLog(reader) || !readDefenseLog(reader)) {
            return false;
        }

        // userID and newReplays are optional trailing columns. When the input is exhausted before
        // them, they stay at their current values and the method still returns true.
        if (reader.available() != 0) {
            switch (readMarker(16, reader)) {
            case READ:
                userID = Codec.readLong(reader);
                break;
            case RETURN:
                return false;
            }
        }

        if (reader.available() != 0) {
            switch (readMarker(16, reader)) {
            case READ:
                newReplays = Codec.readInt(reader);
                break;
            case RETURN:
                return false;
            }
        }

        return true;
    }

    /**
     * Reads one columnar BattleLog into attackLog. Every column is guarded by an available()
     * check, so input that ends mid-log is accepted and leaves the remaining fields unset. A
     * RETURN marker at any depth stops reading and returns false, leaving attackLog partly filled.
     */
    protected boolean readAttackLog(ByteReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (readMarker(16, reader)) {
            case READ:
                reader.beginGroup();
                // attackLog is replaced only after its outer marker reads READ. Without that
                // marker, the previous BattleLog is kept untouched.
                attackLog = new BattleLog();
                if (reader.available() != 0) {
                    switch (readMarker(16, reader)) {
                    case READ:
                        reader.beginGroup();
                        // The battle count sits directly after beginGroup, with no marker before
                        // it, just as writeAll writes it. Every later column of this log holds
                        // exactly this many values, one per battle in list order.
                        int len_battles = checkLength(Codec.readInt(reader), reader);
                        attackLog.battles = new ArrayList<Tile>(len_battles);
                        // The battles are created up front as empty shells, and each column below
                        // fills one field across all of them. When a column is missing because the
                        // input ended, that field keeps whatever new Tile() gave it.
                        for (int i = 0; i < len_battles; ++i) {
                            Tile obj = new Tile();
                            attackLog.battles.add(obj);
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // This is a columnar layout: each block holds one field for every
                                // battle in order. The order of the battle list is the only link
                                // between a value and its battle, so it must not change between
                                // columns.
                                for (Tile i : attackLog.battles) {
                                    i.id = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Each battle gets a fresh UnitStats2 before its sub-columns
                                    // are read. A sub-column that is absent leaves that field as
                                    // the new object holds it.
                                    i.attackerUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            // A stored index outside Rank's values falls back to
                                            // Rank.RANK instead of throwing. writeAll stores
                                            // ordinal(), so reordering or inserting Rank constants
                                            // changes what existing data decodes to.
                                            i.attackerUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            // An index outside Role's values becomes Role.MEMBER.
                                            i.attackerUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            // tier is decoded with the Rank enum, the same as
                                            // rank, and also falls back to Rank.RANK.
                                            i.attackerUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // This closes the attackerUnit group. writeAll opens and closes a
                                // group around the same nine columns, and the two pairings must
                                // line up or every later field shifts.
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Each battle gets a fresh Stats object, holding the id, name
                                    // and nested combatant columns that follow.
                                    i.attackerStats = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerStats.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerStats.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        // The combatant columns sit inside their own group nested
                                        // in the attackerStats group. Two endGroup calls close
                                        // them, in the same nesting writeAll uses.
                                        reader.beginGroup();
                                        for (Tile i : attackLog.battles) {
                                            i.attackerStats.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerStats.combatant.row = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerStats.combatant.column = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    // An index outside Category's values becomes
                                                    // Category.DEFAULT. secondaryCategory below uses the
                                                    // same enum and the same fallback.
                                                    i.attackerStats.combatant.category = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.attackerStats.combatant.secondaryCategory = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerStats.combatant.attack = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerStats.combatant.armor = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        // This closes the combatant group only; the enclosing
                                        // attackerStats group is closed after the switch.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // The defenderUnit columns repeat the attackerUnit layout
                                    // exactly. The nine fields come in the same order and sit
                                    // inside their own group.
                                    i.defenderUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // The defenderStats group repeats the attackerStats layout,
                                // including the nested combatant group.
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    i.defenderStats = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderStats.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderStats.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : attackLog.battles) {
                                            i.defenderStats.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderStats.combatant.row = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderStats.combatant.column = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.defenderStats.combatant.category = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.defenderStats.combatant.secondaryCategory = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderStats.combatant.attack = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderStats.combatant.armor = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.round = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.finished = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.seed = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    // Dates travel as epoch milliseconds. writeAll writes
                                    // getTime(), and this rebuilds an equal Date from that number.
                                    i.date = new Date(Codec.readLong(reader));
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = Codec.readInt(reader);
                                    // An index outside BattleType's values becomes
                                    // BattleType.BATTLE.
                                    i.battleType = (v < 0 || v >= BattleType.getValues().length ? BattleType.BATTLE : BattleType.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = Codec.readInt(reader);
                                    // An index outside Terrain's values becomes Terrain.PLAINS.
                                    i.terrain = (v < 0 || v >= Terrain.getValues().length ? Terrain.PLAINS : Terrain.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // This group begins with a bare run of per-battle slot counts,
                                // with no marker of its own before it. writeAll emits the counts
                                // straight after beginGroup in the same way, and the two must stay
                                // matched.
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Every battle's slot count is read here, before any slot
                                    // field. All counts therefore precede all slot data, and each
                                    // count is checked alone against the bytes still available.
                                    int len_slots = checkLength(Codec.readInt(reader), reader);
                                    i.slots = new ArrayList<Slot>(len_slots);
                                    // Empty Slot objects are created first so that each following
                                    // column can fill one field across all of them in a single
                                    // pass.
                                    for (int j = 0; j < len_slots; ++j) {
                                        Slot obj = new Slot();
                                        i.slots.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            // Slot columns run over the slots of all battles in
                                            // turn, flattened in battle order. Example: battles
                                            // with 2 and 3 slots give 5 unitType ints, then 5
                                            // count ints, 5 level ints, 5 health ints and 5 power
                                            // ints.
                                            for (Slot j : i.slots) {
                                                int v = Codec.readInt(reader);
                                                // An index outside UnitType2's values becomes
                                                // UnitType2.DEFAULT instead of throwing.
                                                j.unitType = (v < 0 || v >= UnitType2.getValues().length ? UnitType2.DEFAULT : UnitType2.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.count = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.level = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.health = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.power = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // The buildings group uses the same layout as slots: per-battle
                                // counts right after beginGroup with no marker, then one column
                                // per field over the flattened buildings.
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Each building count is checked against the remaining bytes
                                    // before the list is sized with it. A negative or oversized
                                    // count throws IOException.
                                    int len_buildings = checkLength(Codec.readInt(reader), reader);
                                    i.buildings = new ArrayList<Building>(len_buildings);
                                    for (int j = 0; j < len_buildings; ++j) {
                                        Building obj = new Building();
                                        i.buildings.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            // Buildings are walked battle by battle and then in
                                            // list order, the same order writeAll uses. Example:
                                            // battles with 1 and 2 buildings give 3 unitType ints
                                            // in a row.
                                            for (Building j : i.buildings) {
                                                int v = Codec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType2.getValues().length ? UnitType2.DEFAULT : UnitType2.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = Codec.readInt(reader);
                                                // An index outside Rarity's values becomes
                                                // Rarity.COMMON.
                                                j.rarity = (v < 0 || v >= Rarity.getValues().length ? Rarity.COMMON : Rarity.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.level = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.upgraded = Codec.readBoolean(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.durability = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerWon = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerScore = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderScore = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerKills = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderKills = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerLosses = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderLosses = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerGold = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderGold = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.experience = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.duration = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.ratio = Codec.readString(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = Codec.readInt(reader);
                                    // An index outside Status's values becomes Status.UNASSIGNED.
                                    i.status = (v < 0 || v >= Status.getValues().length ? Status.UNASSIGNED : Status.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerTeam = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // boolean column that is read and discarded
                        if (reader.available() != 0) {
                            // This column uses marker 32 where every other column uses 16.
                            // writeAll emits 32 at the same place, between attackerTeam and
                            // defenderTeam, so both positions have to move together.
                            switch (readMarker(32, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderTeam = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = Codec.readInt(reader);
                                    // An index outside Multiplier's values becomes Multiplier.ONE.
                                    i.multiplier = (v < 0 || v >= Multiplier.getValues().length ? Multiplier.ONE : Multiplier.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = Codec.readInt(reader);
                                    // An index outside Bonus's values becomes Bonus.NONE.
                                    i.bonus = (v < 0 || v >= Bonus.getValues().length ? Bonus.NONE : Bonus.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // The reserveUnit group repeats the UnitStats2 layout used for
                                    // attackerUnit and defenderUnit, with the same nine columns in
                                    // the same order.
                                    i.reserveUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.reserveUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.turnLimit = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.isReplay = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.isPvp = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.isRanked = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerRating = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderRating = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.attackerLevel = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.defenderLevel = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.weather = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // Resources are stored as three runs, each covering every battle.
                                // First comes one count per battle, then every key of every
                                // battle, then every value of every battle. All counts must be
                                // read before any key, because the keys of the second battle start
                                // right after the last key of the first. Example: two battles
                                // holding 2 and 1 entries give the ints 2, 1, then keys k1a, k1b,
                                // k2a, then values v1a, v1b, v2a.
                                List<Integer> resourcesLengths = new ArrayList<Integer>();
                                for (Tile i : attackLog.battles) {
                                    // Each battle gets a new empty EnumMap before its count is
                                    // read. A count of zero therefore yields an empty map, and
                                    // whatever map the battle held before is dropped.
                                    i.resources = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
                                    // Each count is checked against the bytes still available
                                    // before anything depends on it. A negative count, or one
                                    // larger than the remaining input, throws IOException and
                                    // abandons the whole message.
                                    resourcesLengths.add(checkLength(Codec.readInt(reader), reader));
                                }
                                List<List<ResourceType2>> allKeys = new ArrayList<List<ResourceType2>>();
                                {
                                    // The index i keeps resourcesLengths and allKeys in step with
                                    // the battle list. The tile is only used to pace the loop, so
                                    // the key run must come in the same battle order as the
                                    // counts.
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        allKeys.add(new ArrayList<ResourceType2>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            int v = Codec.readInt(reader);
                                            // A stored key outside ResourceType2's values becomes
                                            // GOLD. An unknown key can therefore land on the same
                                            // map slot as a real GOLD entry of the same battle.
                                            ResourceType2 value = (v < 0 || v >= ResourceType2.getValues().length ? ResourceType2.GOLD : ResourceType2.getValues()[v]);
                                            allKeys.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                // Values are read only after every key of every battle, matching
                                // the order writeAll emits them in. Reading values per battle
                                // right after its keys would take key ints as values.
                                List<List<Integer>> allValues = new ArrayList<List<Integer>>();
                                {
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        allValues.add(new ArrayList<Integer>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            Integer value = Codec.readInt(reader);
                                            allValues.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                {
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        List<ResourceType2> keys = allKeys.get(i);
                                        List<Integer> values = allValues.get(i);
                                        int resourcesLength = resourcesLengths.get(i);
                                        for (int j = 0; j < resourcesLength; ++j) {
                                            // Keys and values pair up by position within one
                                            // battle. If a battle lists the same key twice, the
                                            // later value overwrites the earlier one and the map
                                            // ends up with fewer entries than its stored count.
                                            entry.resources.put(keys.get(j), values.get(j));
                                        }
                                        ++i;
                                    }
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // This closes the battles group opened before the count. The endGroup
                        // after the switch closes the outer attackLog group.
                        reader.endGroup();
                        break;
                    case RETURN:
                        return false;
                    }
                }
                reader.endGroup();
                break;
            case RETURN:
                return false;
            }
        }
        return true;
    }

    /**
     * Reads defenseLog with the same column order, groups and fallbacks as readAttackLog. The two
     * methods and both halves of writeAll must change together, or one log decodes shifted.
     */
    protected boolean readDefenseLog(ByteReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (readMarker(16, reader)) {
            case READ:
                reader.beginGroup();
                // defenseLog is replaced only once its outer marker reads READ, so the attack log
                // already read is unaffected if this one stops early.
                defenseLog = new BattleLog();
                if (reader.available() != 0) {
                    switch (readMarker(16, reader)) {
                    case READ:
                        reader.beginGroup();
                        // The same bare battle count follows beginGroup here, and it gets the same
                        // check against the remaining bytes before the list is sized.
                        int len_battles = checkLength(Codec.readInt(reader), reader);
                        defenseLog.battles = new ArrayList<Tile>(len_battles);
                        // As for the attack log, empty Tile shells are created first and each
                        // column then fills one field across all of them.
                        for (int i = 0; i < len_battles; ++i) {
                            Tile obj = new Tile();
                            defenseLog.battles.add(obj);
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.id = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.attackerUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.attackerUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.attackerUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.attackerUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.attackerStats = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerStats.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerStats.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerStats.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerStats.combatant.row = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerStats.combatant.column = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.attackerStats.combatant.category = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.attackerStats.combatant.secondaryCategory = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerStats.combatant.attack = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerStats.combatant.armor = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.defenderUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.defenderUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.defenderStats = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderStats.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderStats.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderStats.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderStats.combatant.row = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderStats.combatant.column = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.defenderStats.combatant.category = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = Codec.readInt(reader);
                                                    i.defenderStats.combatant.secondaryCategory = (v < 0 || v >= Category.getValues().length ? Category.DEFAULT : Category.getValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderStats.combatant.attack = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (readMarker(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderStats.combatant.armor = Codec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.round = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.finished = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.seed = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.date = new Date(Codec.readLong(reader));
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = Codec.readInt(reader);
                                    i.battleType = (v < 0 || v >= BattleType.getValues().length ? BattleType.BATTLE : BattleType.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = Codec.readInt(reader);
                                    i.terrain = (v < 0 || v >= Terrain.getValues().length ? Terrain.PLAINS : Terrain.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    // The per-battle slot counts again come as a bare run right
                                    // after beginGroup, ahead of any slot field.
                                    int len_slots = checkLength(Codec.readInt(reader), reader);
                                    i.slots = new ArrayList<Slot>(len_slots);
                                    for (int j = 0; j < len_slots; ++j) {
                                        Slot obj = new Slot();
                                        i.slots.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            // Slots are flattened over all defense battles in
                                            // battle order, matching the nested loops in
                                            // writeAll's defense half.
                                            for (Slot j : i.slots) {
                                                int v = Codec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType2.getValues().length ? UnitType2.DEFAULT : UnitType2.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.count = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.level = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.health = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.power = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    // Building counts follow the same bare-run rule as slots and
                                    // are checked against the remaining bytes one at a time.
                                    int len_buildings = checkLength(Codec.readInt(reader), reader);
                                    i.buildings = new ArrayList<Building>(len_buildings);
                                    for (int j = 0; j < len_buildings; ++j) {
                                        Building obj = new Building();
                                        i.buildings.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = Codec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType2.getValues().length ? UnitType2.DEFAULT : UnitType2.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = Codec.readInt(reader);
                                                j.rarity = (v < 0 || v >= Rarity.getValues().length ? Rarity.COMMON : Rarity.getValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.level = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.upgraded = Codec.readBoolean(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.durability = Codec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerWon = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerScore = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderScore = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerKills = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderKills = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerLosses = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderLosses = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerGold = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderGold = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.experience = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.duration = Codec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.ratio = Codec.readString(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = Codec.readInt(reader);
                                    i.status = (v < 0 || v >= Status.getValues().length ? Status.UNASSIGNED : Status.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerTeam = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // boolean column that is read and discarded
                        if (reader.available() != 0) {
                            // Marker 32 again, at the same place as in the attack log, between
                            // attackerTeam and defenderTeam.
                            switch (readMarker(32, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderTeam = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = Codec.readInt(reader);
                                    i.multiplier = (v < 0 || v >= Multiplier.getValues().length ? Multiplier.ONE : Multiplier.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = Codec.readInt(reader);
                                    i.bonus = (v < 0 || v >= Bonus.getValues().length ? Bonus.NONE : Bonus.getValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.reserveUnit = new UnitStats2();
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.id = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.name = Codec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.rank = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.level = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.experience = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.role = (v < 0 || v >= Role.getValues().length ? Role.MEMBER : Role.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.health = Codec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = Codec.readInt(reader);
                                            i.reserveUnit.tier = (v < 0 || v >= Rank.getValues().length ? Rank.RANK : Rank.getValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (readMarker(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.reserveUnit.count = Codec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.turnLimit = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.isReplay = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.isPvp = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.isRanked = Codec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerRating = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderRating = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.attackerLevel = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.defenderLevel = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.weather = Codec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (readMarker(16, reader)) {
                            case READ:
                                // The defense resources use the same three runs as the attack log:
                                // all counts, then all keys, then all values.
                                List<Integer> resourcesLengths = new ArrayList<Integer>();
                                for (Tile i : defenseLog.battles) {
                                    i.resources = new EnumMap<ResourceType2, Integer>(ResourceType2.class);
                                    resourcesLengths.add(checkLength(Codec.readInt(reader), reader));
                                }
                                List<List<ResourceType2>> allKeys = new ArrayList<List<ResourceType2>>();
                                {
                                    int i = 0;
                                    for (Tile entry : defenseLog.battles) {
                                        allKeys.add(new ArrayList<ResourceType2>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            int v = Codec.readInt(reader);
                                            // An unknown key ordinal becomes GOLD here too, so it
                                            // can overwrite a real GOLD entry of the same battle.
                                            ResourceType2 value = (v < 0 || v >= ResourceType2.getValues().length ? ResourceType2.GOLD : ResourceType2.getValues()[v]);
                                            allKeys.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                List<List<Integer>> allValues = new ArrayList<List<Integer>>();
                                {
                                    int i = 0;
                                    for (Tile entry : defenseLog.battles) {
                                        allValues.add(new ArrayList<Integer>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            Integer value = Codec.readInt(reader);
                                            allValues.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                {
                                    int i = 0;
                                    for (Tile entry : defenseLog.battles) {
                                        List<ResourceType2> keys = allKeys.get(i);
                                        List<Integer> values = allValues.get(i);
                                        int resourcesLength = resourcesLengths.get(i);
                                        for (int j = 0; j < resourcesLength; ++j) {
                                            // When a key repeats within one battle, the later
                                            // value wins and the map holds fewer entries than its
                                            // count.
                                            entry.resources.put(keys.get(j), values.get(j));
                                        }
                                        ++i;
                                    }
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        reader.endGroup();
                        break;
                    case RETURN:
                        return false;
                    }
                }
                reader.endGroup();
                break;
            case RETURN:
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects a length below zero or above the bytes still available. Example: with 10 bytes left,
     * 10 passes while 11 or -1 throws IOException. Checking before new ArrayList keeps a corrupt
     * count from forcing a huge allocation.
     */
    private static int checkLength(int length, ByteReader reader) throws IOException {
        // every element takes at least one byte of the remaining input
        if (length < 0 || length > reader.available()) {
            throw new IOException("Invalid length " + length);
        }
        return length;
    }

    /**
     * Reads the legacy form, in which each top-level field is preceded by the int 42. Reading
     * stops without error at end of input or at the first value other than 42, leaving the later
     * fields as they were.
     */
    protected void readLegacy(ByteReader reader, boolean fakeRead) throws IOException {
        // without fakeRead the leading 42 marker still has to be read
        if (!fakeRead && (reader.available() == 0 || Codec.readInt(reader) != 42)) return;
        // The log object is replaced before its content is read, so a legacy stream that stops
        // inside a log leaves a fresh BattleLog in its place.
        attackLog = new BattleLog();
        attackLog.readLegacy(reader, false);

        if (reader.available() == 0) return;
        // Each marker is read as a full int through Codec, the same way writeSummary writes it,
        // not as a single byte.
        if (Codec.readInt(reader) != 42) return;
        defenseLog = new BattleLog();
        defenseLog.readLegacy(reader, false);

        if (reader.available() == 0) return;
        if (Codec.readInt(reader) != 42) return;
        // userID is only read after its own 42 marker. A stream holding just the two logs leaves
        // userID and newReplays unchanged.
        userID = Codec.readLong(reader);

        if (reader.available() == 0) return;
        if (Codec.readInt(reader) != 42) return;
        newReplays = Codec.readInt(reader);
    }

    /**
     * Writes the columnar form that readContent reads, and must mirror it exactly. A 16 precedes
     * every column, 32 precedes the one column the reader expects with that marker, and each
     * beginGroup and endGroup sits where the reader has its pair. Any null log, battle list,
     * sub-object, boxed number, enum or date throws NullPointerException through size, longValue,
     * intValue, ordinal or getTime.
     */
    @Override
    public void writeAll(ByteWriter writer) throws IOException {
        // The outer marker and group around attackLog match the first readMarker and beginGroup in
        // readAttackLog.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        writer.beginGroup();
        // The battle count goes right after beginGroup with no marker, as readAttackLog expects.
        // Every later column of this log then writes exactly this many values.
        Codec.writeInt(writer, attackLog.battles.size());
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // Each loop writes one column over all battles. The order of the battle list is what
            // ties values in different columns to the same battle.
            Codec.writeLong(writer, i.id.longValue());
        }
        writer.write(16);
        writer.beginGroup();
        // Each battle's attackerUnit must be non-null here, even if only its id is of interest.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.attackerUnit.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // Enums are written as ordinals, and the reader maps unknown ordinals to a fallback
            // constant. Renumbering an enum therefore changes what stored data means without any
            // error.
            Codec.writeInt(writer, i.attackerUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.attackerStats.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.attackerStats.name);
        }
        writer.write(16);
        // The combatant group nests inside the attackerStats group, so two endGroup calls follow
        // its last column.
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.row.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.column.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.category.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.secondaryCategory.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.attack.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.armor.intValue());
        }
        // The first endGroup closes combatant and the second closes attackerStats. Swapping or
        // dropping one misaligns every later column.
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.defenderUnit.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.defenderStats.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.defenderStats.name);
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.row.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.column.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.category.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.secondaryCategory.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.attack.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.armor.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.round.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeBoolean(writer, i.finished.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.seed.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // Dates go out as epoch milliseconds from getTime(), which the reader turns back into
            // a Date.
            Codec.writeLong(writer, i.date.getTime());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.battleType.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.terrain.ordinal());
        }
        writer.write(16);
        // The per-battle slot counts follow beginGroup directly, with no marker, because the
        // reader takes them before looking for the first slot column's marker.
        writer.beginGroup();
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.slots.size());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // Slot fields are written battle by battle and then in list order, giving the
            // flattened runs the reader splits again using the counts.
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.count.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.health.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.power.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        // Building counts follow the same unmarked layout as slot counts.
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.buildings.size());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeBoolean(writer, j.upgraded.booleanValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.durability.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeBoolean(writer, i.attackerWon.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerScore.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderScore.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerKills.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderKills.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerLosses.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderLosses.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerGold.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderGold.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.experience.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.duration.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.ratio);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.status.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerTeam.intValue());
        }
        // marker of the discarded boolean column
        writer.write(32);
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderTeam.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.multiplier.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.bonus.ordinal());
        }
        // The reserveUnit group repeats the nine-column UnitStats2 layout in the same order the
        // reader expects.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeString(writer, i.reserveUnit.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.turnLimit.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeBoolean(writer, i.isReplay.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeBoolean(writer, i.isPvp.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeBoolean(writer, i.isRanked.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerRating.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderRating.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.attackerLevel.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.defenderLevel.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            Codec.writeInt(writer, i.weather.intValue());
        }
        // Counts, keys and values go out as the three runs readAttackLog expects. All counts come
        // first, then every key of every battle, then every value.
        writer.write(16);
        for (Tile entry : attackLog.battles) {
            Codec.writeInt(writer, entry.resources.size());
        }
        // This map records, per battle, the key order used in the key run, so the value run can
        // follow the same order. It is keyed by the resources map itself, so lookups go by map
        // equality. Two battles whose maps are equal share one entry, and the later put replaces
        // the list with one holding the same keys.
        Map<Map<ResourceType2, Integer>, List<ResourceType2>> allKeys = new HashMap<Map<ResourceType2, Integer>, List<ResourceType2>>();
        for (Tile entry : attackLog.battles) {
            allKeys.put(entry.resources, new ArrayList<ResourceType2>());
            for (ResourceType2 key : entry.resources.keySet()) {
                // Keys are written as ordinals. Reordering or inserting ResourceType2 constants
                // changes what already stored keys decode to, and an ordinal the reader cannot map
                // comes back as GOLD.
                Codec.writeInt(writer, key.ordinal());
                allKeys.get(entry.resources).add(key);
            }
        }
        for (Tile entry : attackLog.battles) {
            // The value run walks the key lists recorded above rather than iterating the map
            // again. This keeps each value aligned with the key written at the same position.
            for (ResourceType2 key : allKeys.get(entry.resources)) {
                // intValue() is called on each map value, so a null value throws
                // NullPointerException partway through the write, after earlier bytes have already
                // gone out.
                Codec.writeInt(writer, entry.resources.get(key).intValue());
            }
        }
        // The first endGroup closes the battles group and the second closes the attackLog group.
        writer.endGroup();
        writer.endGroup();
        // The defense log follows with exactly the same layout, so both halves must stay identical
        // apart from which log they walk.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        writer.beginGroup();
        // The defense battle count is again unmarked, directly after beginGroup.
        Codec.writeInt(writer, defenseLog.battles.size());
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.id.longValue());
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.attackerUnit.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.attackerUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.attackerStats.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.attackerStats.name);
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.row.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.column.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.category.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.secondaryCategory.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.attack.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerStats.combatant.armor.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.defenderUnit.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.defenderUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.defenderStats.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.defenderStats.name);
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.row.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.column.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.category.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.secondaryCategory.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.attack.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderStats.combatant.armor.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.round.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeBoolean(writer, i.finished.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.seed.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.date.getTime());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.battleType.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.terrain.ordinal());
        }
        writer.write(16);
        // Defense slot counts come as a bare run after beginGroup, just like the attack side.
        writer.beginGroup();
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.slots.size());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.count.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.health.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                Codec.writeInt(writer, j.power.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.buildings.size());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeBoolean(writer, j.upgraded.booleanValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                Codec.writeInt(writer, j.durability.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeBoolean(writer, i.attackerWon.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerScore.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderScore.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerKills.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderKills.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerLosses.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderLosses.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerGold.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderGold.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.experience.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.duration.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.ratio);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.status.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerTeam.intValue());
        }
        // marker of the discarded boolean column
        writer.write(32);
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderTeam.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.multiplier.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.bonus.ordinal());
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeString(writer, i.reserveUnit.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.level.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.experience.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.role.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeLong(writer, i.reserveUnit.health.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.tier.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.reserveUnit.count.intValue());
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.turnLimit.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeBoolean(writer, i.isReplay.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeBoolean(writer, i.isPvp.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeBoolean(writer, i.isRanked.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerRating.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderRating.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.attackerLevel.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.defenderLevel.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            Codec.writeInt(writer, i.weather.intValue());
        }
        writer.write(16);
        // Defense resources use the same three runs: counts, then keys, then values.
        for (Tile entry : defenseLog.battles) {
            Codec.writeInt(writer, entry.resources.size());
        }
        // Same equality-keyed bookkeeping as allKeys, kept separate so defense battles never look
        // up key lists recorded for attack battles.
        Map<Map<ResourceType2, Integer>, List<ResourceType2>> allDefenseKeys = new HashMap<Map<ResourceType2, Integer>, List<ResourceType2>>();
        for (Tile entry : defenseLog.battles) {
            allDefenseKeys.put(entry.resources, new ArrayList<ResourceType2>());
            for (ResourceType2 key : entry.resources.keySet()) {
                Codec.writeInt(writer, key.ordinal());
                allDefenseKeys.get(entry.resources).add(key);
            }
        }
        for (Tile entry : defenseLog.battles) {
            for (ResourceType2 key : allDefenseKeys.get(entry.resources)) {
                // A null resource value throws NullPointerException here, after the key run has
                // already been written.
                Codec.writeInt(writer, entry.resources.get(key).intValue());
            }
        }
        writer.endGroup();
        writer.endGroup();
        // userID and newReplays close the message, each with its own marker, matching the two
        // optional trailing reads in readContent.
        writer.write(16);
        Codec.writeLong(writer, userID.longValue());
        writer.write(16);
        Codec.writeInt(writer, newReplays.intValue());
    }

    /**
     * Writes the legacy form. Each field is preceded by the int 42, which readLegacy checks before
     * reading that field.
     */
    @Override
    public void writeSummary(ByteWriter writer) throws IOException {
        Codec.writeInt(writer, 42);
        // Each log writes its own legacy summary, which BattleLog.readLegacy reads back in the
        // same order.
        attackLog.writeSummary(writer);
        Codec.writeInt(writer, 42);
        defenseLog.writeSummary(writer);
        Codec.writeInt(writer, 42);
        Codec.writeLong(writer, userID.longValue());
        Codec.writeInt(writer, 42);
        Codec.writeInt(writer, newReplays.intValue());
    }

    /**
     * Both logs are shown through their own toString. A null field prints as "null" through string
     * concatenation instead of throwing.
     */
    @Override
    public String toString() {
        String sattackLog = "attackLog=" + attackLog;
        String sdefenseLog = ", defenseLog=" + defenseLog;
        String suserID = ", userID=" + userID;
        String snewReplays = ", newReplays=" + newReplays;

        return "BattleLogs [" + sattackLog + sdefenseLog + suserID + snewReplays + "]";
    }

}
