/*
 * Reads and writes a message that holds two battle logs, a user id and a replay count, in either a
 * legacy layout or a tagged columnar layout. The reading constructor picks the layout from the
 * first byte. A 42 followed by three zero bytes leads to readLegacy, and 43 leads to readContent,
 * which calls readAttackLog, then readDefenseLog, then reads the two scalar fields. writeTagged
 * and the two log readers mirror each other marker for marker and group for group, storing each
 * field as one column with a value per battle. writeLegacy and readLegacy pair up the same way,
 * with int markers of 42 between the parts.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message carrying two BattleLog objects plus a user id and a replay count, all in public
 * mutable fields. The readers overwrite these fields in place. attackLog and defenseLog are
 * replaced by new objects only when their data is present, and any field whose data is missing
 * keeps the value it held before. The writers reach each field through unboxing, ordinal() or
 * getTime(), so the boxed numbers, booleans, enums and nested objects they touch must be non-null
 * when writeTagged or writeLegacy runs.
 */
public class BattleLogs extends GruntMessage {

    /**
     * Starts as a new BattleLog. readAttackLog swaps in another new BattleLog only after the outer
     * attack-log marker yields READ, and readLegacy swaps one in before decoding. In every other
     * case this object is kept as it is.
     */
    public BattleLog attackLog = new BattleLog();
    /**
     * defenseLog is handled like attackLog, but by readDefenseLog and the second half of
     * writeTagged. In both layouts it comes after attackLog, so a read that stops early can leave
     * it at its old value while attackLog has already been replaced.
     */
    public BattleLog defenseLog = new BattleLog();
    /**
     * These are boxed types; writeTagged and writeLegacy unbox them, so setting either to null makes
     * writing throw NullPointerException.
     */
    public Long userID = 0L;
    /**
     * newReplays is the last value in both layouts. writeTagged ends with its marker and int, and
     * writeLegacy ends with a 42 marker and the int. A reader that runs out of input before it
     * leaves the field at 0 or at whatever was set earlier.
     */
    public Integer newReplays = 0;

    /**
     * Builds an empty message for writing, with every field at its initialiser value. It hands the
     * same name string to GruntMessage as the reading constructor does.
     */
    public BattleLogs() {
        super("BattleLogs1");
    }

    /**
     * Decodes a message from reader, choosing the layout by one leading byte. The super
     * constructor receives the reader before that byte is examined. Problems inside the readers
     * surface as IOException, while an unknown leading byte surfaces as RuntimeException, so
     * callers that want to handle both must catch both.
     */
    public BattleLogs(ByteReader reader) throws IOException {
        super("BattleLogs1", reader);

        // An empty body is accepted as a V1 message whose fields all keep their initial values.
        // Nothing is read and nothing is thrown, so a zero-length payload never reaches readLegacy
        // or readContent.
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // reader.read() takes a single byte here. readLegacy instead reads its later markers
            // as whole ints through ByteCodec, so the two ways of spotting a marker are not
            // interchangeable.
            int value = reader.read();

            if (value == 42) { // v1
                // The three bytes after the 42 must all be zero. The && chain stops at the first
                // nonzero byte, so for input 42, 0, 5 only two extra bytes are consumed. Neither
                // setVersion nor readLegacy then runs, and the fields keep their initial values
                // without any error.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the opening marker is already taken, so
                    // it goes straight to the attack log's legacy data instead of reading and
                    // checking an int first.
                    readLegacy(reader, true);
                }
            } else if (value == 43) {
                // The boolean that readContent returns is not checked. A message whose reading
                // stopped on a RETURN field still constructs, holding whatever fields were decoded
                // before the stop and initial values for the rest.
                readContent(reader);
            } else {
                // Any other leading byte, such as 0 or 44, aborts construction with this
                // exception, and the message text includes the byte's value. It is a
                // RuntimeException, so a throws clause naming only IOException does not cover it.
                throw new RuntimeException("Incompatable grunt version '" + value + "'");
            }
        }
    }

    /**
     * Decodes the tagged layout in a fixed order: the attack log, the defense log, then userID and
     * newReplays, each behind its own marker. It returns false as soon as any field check yields
     * RETURN and true otherwise. True also covers input that ends early, where the remaining
     * fields are skipped and keep their values.
     */
    protected boolean readContent(ByteReader reader) throws IOException {

        // With the short-circuit ||, readDefenseLog runs only when readAttackLog returned true. A
        // stop inside the attack log therefore leaves defenseLog, userID and newReplays exactly as
        // they were.
        if (!readAttackLog(reader) || !readDefenseLog(reader)) {
            return false;
        }

        // The available() check makes the trailing fields optional. Input that ends right after
        // the defense log is accepted, and userID keeps its current value.
        if (reader.available() != 0) {
            // nextField is asked about marker 16 and drives a three-way choice. On READ the value
            // is decoded, and on RETURN the whole read stops with false. Any other result falls
            // out of the switch with nothing read, so the field keeps its value. All the column
            // checks below follow this same pattern.
            switch (nextField(16, reader)) {
            case READ:
                // userID is decoded with readLong, the counterpart of the writeLong near the end
                // of writeTagged.
                userID = ByteCodec.readLong(reader);
                break;
            case RETURN:
                return false;
            }
        }

        // newReplays follows userID with the same optional pattern. It is read as an int, matching
        // writeTagged's final writeInt, and it is tried only if bytes remain after userID.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
            case READ:
                newReplays = ByteCodec.readInt(reader);
                break;
            case RETURN:
                return false;
            }
        }

        // Reaching here means no field produced RETURN, even if some were absent or were skipped
        // by a result other than READ.
        return true;
    }

    /**
     * Decodes attackLog from a columnar layout: one battle count, then for each field a marker
     * followed by that field's value for every battle in list order. Nested objects such as
     * attacker, attackerUnits and the slot and building lists get their own groups, opened and
     * closed where writeTagged opens and closes them. It returns false the moment any marker
     * yields RETURN and true otherwise, including when the input ends partway and later columns
     * are skipped.
     */
    protected boolean readAttackLog(ByteReader reader) throws IOException {
        // With no input left, the attack log is not touched and the method reports success,
        // leaving the previous attackLog in place.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
            case READ:
                // This outer group wraps the whole attack log. Its matching endGroup is the last
                // call before return true, after the battle-list group has been closed.
                reader.beginGroup();
                // The old attackLog is dropped only here, after the outer marker said READ. A
                // skipped or missing log keeps the previous object, while a present log starts
                // from a clean BattleLog before any column is applied.
                attackLog = new BattleLog();
                // The inner check repeats the outer one. If input ends right after the outer group
                // opens, the battle list is skipped, endGroup still runs, and the method returns
                // true with the freshly created BattleLog.
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        reader.beginGroup();
                        // The battle count sits directly after beginGroup, with no marker before
                        // it, just as writeTagged writes it. Every later column of this log holds
                        // exactly this many values, one per battle in list order.
                        int len_battles = checkLength(ByteCodec.readInt(reader), reader);
                        // The capacity comes from the checked count, so a negative or oversized
                        // count has already thrown IOException before any list is allocated.
                        // Example: a count of 3 with at least 3 bytes left gives a list of three
                        // new Tile objects, which the columns below then fill.
                        attackLog.battles = new ArrayList<Tile>(len_battles);
                        for (int i = 0; i < len_battles; ++i) {
                            // Each Tile starts from its own defaults. A column that is absent from
                            // the input, or skipped by a result other than READ, leaves that field
                            // of every battle at those defaults.
                            Tile obj = new Tile();
                            attackLog.battles.add(obj);
                        }
                        // battleId is the first column. With three battles the input holds the
                        // marker and then three longs, one per Tile in list order. The scalar
                        // columns below use this same per-column order.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // The loop writes into the Tiles created above, so the values land
                                // in list order. With a count of 0 it reads nothing, and only the
                                // marker itself is consumed.
                                for (Tile i : attackLog.battles) {
                                    i.battleId = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // The attacker column is a group of sub-columns rather than a single
                        // value. This one marker decides whether the group is present at all.
                        // Inside it, each sub-column has its own marker and may be absent on its
                        // own.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Each battle gets a fresh PlayerInfo before its sub-columns
                                    // are read. A sub-column that is absent leaves that field as
                                    // the new object holds it.
                                    i.attacker = new PlayerInfo();
                                }
                                // attacker.id is read for every battle before any attacker.name.
                                // The stored order is therefore all ids, then all names, rather
                                // than id and name together for each battle.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // Strings are read with ByteCodec.readString, the
                                        // counterpart of the writeString used for the same
                                        // sub-column in writeTagged.
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            // A stored index outside Rank's values falls back to
                                            // Rank.RANK instead of throwing. writeTagged stores
                                            // ordinal(), so reordering or inserting Rank constants
                                            // changes what existing data decodes to.
                                            i.attacker.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // returnLevel is a plain int copied with no range check. Any
                                // stored value, negative ones included, is kept as it is.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // clanId is a long, like the player id and avatarId, while its
                                // neighbours are ints. Each sub-column must be read with the width
                                // writeTagged used, or every later value in the group is misread.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    // clanRole uses the same bounds test as rank, but against
                                    // Role. Example: a stored -1, or any value at or above the
                                    // number of Role constants, becomes Role.MEMBER.
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attacker.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // avatarId is the long sub-column between clanRole and avatarRank.
                                // Every column uses the same marker 16, so only this position in
                                // the sequence tells the sub-columns apart.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // avatarRank reuses the Rank table and its Rank.RANK fallback,
                                // independently of the attacker's own rank read earlier.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attacker.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // avatarLevel is the ninth and last attacker sub-column, so the
                                // attacker group is closed right after it.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attacker.avatarLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // This closes the attacker group. writeTagged opens and closes a
                                // group around the same nine columns, and the two pairings must
                                // line up or every later field shifts.
                                reader.endGroup();
                                break;
                            // A RETURN on the group marker stops the read before the group is
                            // opened. readContent then returns false without touching the defense
                            // log or the scalar fields.
                            case RETURN:
                                return false;
                            }
                        }
                        // attackerUnits holds an id, a name and a nested combatant group, so this
                        // marker opens a group that contains one further group.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    i.attackerUnits = new Stats();
                                }
                                // attackerUnits.id is the first sub-column inside the group, read
                                // as one long per battle into the Stats objects created just
                                // above.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnits.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnits.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        // The combatant columns sit inside their own group nested
                                        // in the attackerUnits group. Two endGroup calls close
                                        // them, in the same nesting writeTagged uses.
                                        reader.beginGroup();
                                        for (Tile i : attackLog.battles) {
                                            i.attackerUnits.combatant = new Combatant();
                                        }
                                        // head and feet are plain ints copied without a range
                                        // check, unlike mainHand and offHand, which are stored as
                                        // enum ordinals.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        // mainHand maps the stored ordinal through
                                        // Category.cachedValues(). Example: -1, or a value one
                                        // past the last Category constant, becomes
                                        // Category.DEFAULT rather than throwing.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.attackerUnits.combatant.mainHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        // offHand uses the same Category table and the same
                                        // DEFAULT fallback as mainHand.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.attackerUnits.combatant.offHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        // battleArtifactId and artifactLevel are plain ints and
                                        // the last two combatant sub-columns, in that order.
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        // This closes the combatant group only; the enclosing
                                        // attackerUnits group is closed after the switch.
                                        reader.endGroup();
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // This endGroup closes attackerUnits. It runs even when the
                                // combatant marker did not yield READ, so the pairing with the
                                // beginGroup above holds whether or not combatant data was
                                // present.
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // The defender group follows attackerUnits. A missing or skipped defender
                        // marker leaves each Tile's defender as the Tile held it.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // The defender columns repeat the attacker layout
                                    // exactly. The nine fields come in the same order and sit
                                    // inside their own group.
                                    i.defender = new PlayerInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defender.avatarLevel = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                // The defenderUnits group repeats the attackerUnits layout,
                                // including the nested combatant group.
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    i.defenderUnits = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnits.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnits.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : attackLog.battles) {
                                            i.defenderUnits.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.defenderUnits.combatant.mainHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.defenderUnits.combatant.offHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : attackLog.battles) {
                                                    i.defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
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
                        // winner is read as a plain int per battle. Nothing here limits it to
                        // particular values.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.winner = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // fake is a boolean column. ByteCodec.readBoolean is the counterpart of
                        // the writeBoolean call at the same position in writeTagged.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.fake = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // seedFirstRoll is one long per battle, read with readLong to match
                        // writeTagged's writeLong.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.seedFirstRoll = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    // Dates travel as epoch milliseconds. writeTagged writes
                                    // getTime(), and this rebuilds an equal Date from that number.
                                    i.endTime = new Date(ByteCodec.readLong(reader));
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // battleType falls back to BattleType.BATTLE for an out-of-range ordinal.
                        // Example: if the data holds an ordinal past the last BattleType constant
                        // in this build, that battle reads as BATTLE.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.battleType = (v < 0 || v >= BattleType.cachedValues().length ? BattleType.BATTLE : BattleType.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // terrain falls back to Terrain.PLAINS under the same bounds test used for
                        // the other enum columns.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.terrain = (v < 0 || v >= Terrain.cachedValues().length ? Terrain.PLAINS : Terrain.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // Slots differ from the scalar columns because each battle owns a list.
                        // The group first carries one slot count per battle, then one column per
                        // Slot field covering all slots of all battles.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // This group begins with a bare run of per-battle slot counts,
                                // with no marker of its own before it. writeTagged emits the counts
                                // straight after beginGroup in the same way, and the two must stay
                                // matched.
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // Each count is checked against the bytes still available.
                                    // Example: counts 2 and 0 for two battles give one list of two
                                    // Slots and one empty list, and each slot column then holds
                                    // two values.
                                    int len_slots = checkLength(ByteCodec.readInt(reader), reader);
                                    i.slots = new ArrayList<Slot>(len_slots);
                                    for (int j = 0; j < len_slots; ++j) {
                                        Slot obj = new Slot();
                                        i.slots.add(obj);
                                    }
                                }
                                // With counts 2 and 0, the unitType column holds ints for the two
                                // slots of the first battle and none for the second. The reader
                                // needs the counts it has just read to know how many ints belong
                                // to each battle.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                int v = ByteCodec.readInt(reader);
                                                // An index outside UnitType's values becomes
                                                // UnitType.DEFAULT instead of throwing.
                                                j.unitType = (v < 0 || v >= UnitType.cachedValues().length ? UnitType.DEFAULT : UnitType.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // level, startHealth, endHealth and chewedSlot follow in that
                                // order. Each is a flat run of ints over all slots of all battles,
                                // in the same nesting as unitType.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.level = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // startHealth and endHealth are separate columns, so a slot's two
                                // health values sit a whole column apart in the stream.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.startHealth = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.endHealth = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // chewedSlot is the last slot column. The slot group is closed
                                // right after it.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.chewedSlot = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // This endGroup pairs with the beginGroup that preceded the slot
                                // counts. It runs even if some slot columns were absent.
                                reader.endGroup();
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // Buildings use the same count-then-columns layout as slots, inside their
                        // own group placed right after the slot group.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // A negative count, or one above the remaining bytes, throws
                                    // IOException from checkLength. That ends the whole
                                    // constructor rather than making this method return false.
                                    int len_buildings = checkLength(ByteCodec.readInt(reader), reader);
                                    i.buildings = new ArrayList<Building>(len_buildings);
                                    for (int j = 0; j < len_buildings; ++j) {
                                        Building obj = new Building();
                                        i.buildings.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            // Buildings are walked battle by battle and then in
                                            // list order, the same order writeTagged uses. Example:
                                            // battles with 1 and 2 buildings give 3 unitType ints
                                            // in a row.
                                            for (Building j : i.buildings) {
                                                int v = ByteCodec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType.cachedValues().length ? UnitType.DEFAULT : UnitType.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // rarity falls back to Rarity.COMMON for an out-of-range ordinal.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = ByteCodec.readInt(reader);
                                                j.rarity = (v < 0 || v >= Rarity.cachedValues().length ? Rarity.COMMON : Rarity.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // level here is a plain int per building, separate from the slot
                                // level column read earlier.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.level = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // specialBuff is the only boolean building column, read with
                                // readBoolean once per building.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.specialBuff = ByteCodec.readBoolean(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                // ascension is the fifth and last building column, and endGroup
                                // closes the building group after it.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.ascension = ByteCodec.readInt(reader);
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
                        // dispelled starts the run of scalar per-battle columns that follows the
                        // building group.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.dispelled = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // The eight time columns come as four planned values (completion,
                        // expiration, wait, return) and then the four actual values in the same
                        // order, each one int per battle.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.completionTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.expirationTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.waitTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.returnTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // actualCompletionTime starts the actual-time half. It must stay after
                        // returnTime, or the planned and actual values would swap places on
                        // reading.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.actualCompletionTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.actualExpirationTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.actualWaitTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.actualReturnTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // tile is an int per battle, read with no range check.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.tile = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // vaultPercentPerMobileResource is a long column among int columns. The
                        // read and write widths must match, or everything after it shifts.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // zoneName is one string per battle, decoded by readString.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.zoneName = ByteCodec.readString(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // zoneStatus falls back to Status.UNASSIGNED for an out-of-range ordinal.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.zoneStatus = (v < 0 || v >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // originDistance is the last int column before the column tested with
                        // marker 32.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.originDistance = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // boolean column that is read and discarded
                        if (reader.available() != 0) {
                            // This column uses marker 32 where every other column uses 16.
                            // writeTagged emits 32 at the same place, between originDistance and
                            // nextZoneCaptureDefenderBattleId, so both positions have to move together.
                            switch (nextField(32, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    // The booleans are read once per battle and dropped. This only
                                    // advances the reader; no Tile field receives them.
                                    ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // nextZoneCaptureDefenderBattleId is read as an int, while battleId is a
                        // long. Each side must keep its own width.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // zoneRewardPointsMultiplier falls back to Multiplier.ONE for an
                        // out-of-range ordinal.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.zoneRewardPointsMultiplier = (v < 0 || v >= Multiplier.cachedValues().length ? Multiplier.ONE : Multiplier.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // bonusToApply falls back to Bonus.NONE for an out-of-range ordinal.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.bonusToApply = (v < 0 || v >= Bonus.cachedValues().length ? Bonus.NONE : Bonus.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // attackerTeam is the third PlayerInfo group in each battle, after
                        // attacker and defender. It sits between bonusToApply and shardCost.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();
                                for (Tile i : attackLog.battles) {
                                    // The attackerTeam group repeats the PlayerInfo layout used for
                                    // attacker and defender, with the same nine columns in
                                    // the same order.
                                    i.attackerTeam = new PlayerInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : attackLog.battles) {
                                            i.attackerTeam.avatarLevel = ByteCodec.readInt(reader);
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
                        // shardCost is the first scalar column after the attackerTeam group, read
                        // as one int per battle.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.shardCost = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // docked, smasher and showdown are three boolean columns in a row. Their
                        // order is the only thing telling them apart.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.docked = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.smasher = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.showdown = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // constructionProgress and constructionSpeedUp are plain ints read back to
                        // back.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.constructionProgress = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.constructionSpeedUp = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // unitCount is stored as an int. It is not used as a length here, so
                        // checkLength does not apply to it.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.unitCount = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // technologyType is read as a raw int, not through an enum table, so an
                        // unknown value has no fallback and is kept as it is.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.technologyType = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // targetLevel is the last scalar column before the costs map.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : attackLog.battles) {
                                    i.targetLevel = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // costs is a map per battle. Unlike slots and buildings it has no group of
                        // its own. The marker is followed by all sizes, then all keys of all
                        // battles, then all values, and the battle-list group closes after it.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // The sizes are kept in a list because the key pass, the value
                                // pass and the final merge each need the length for every battle.
                                List<Integer> resourcesLengths = new ArrayList<Integer>();
                                for (Tile i : attackLog.battles) {
                                    // Each battle gets a new, empty EnumMap before its size is
                                    // read. Whatever the Tile held before is replaced once this
                                    // column is present.
                                    i.costs = new EnumMap<ResourceType, Integer>(ResourceType.class);
                                    resourcesLengths.add(checkLength(ByteCodec.readInt(reader), reader));
                                }
                                // Keys are buffered per battle rather than put straight into the
                                // map, because the matching values arrive only after every key.
                                List<List<ResourceType>> allKeys = new ArrayList<List<ResourceType>>();
                                {
                                    // The counter i walks resourcesLengths in step with the
                                    // battles, since the enhanced for loop gives no index.
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        allKeys.add(new ArrayList<ResourceType>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            int v = ByteCodec.readInt(reader);
                                            // A stored key outside ResourceType's values becomes
                                            // GOLD. An unknown key can therefore land on the same
                                            // map slot as a real GOLD entry of the same battle.
                                            ResourceType value = (v < 0 || v >= ResourceType.cachedValues().length ? ResourceType.GOLD : ResourceType.cachedValues()[v]);
                                            allKeys.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                // Values are read only after every key of every battle, matching
                                // the order writeTagged emits them in. Reading values per battle
                                // right after its keys would take key ints as values.
                                List<List<Integer>> allValues = new ArrayList<List<Integer>>();
                                {
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        allValues.add(new ArrayList<Integer>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            Integer value = ByteCodec.readInt(reader);
                                            allValues.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                {
                                    // Pairing is by position: the j-th key of a battle gets that
                                    // battle's j-th value. Example: sizes 2 and 1, keys A, B, C
                                    // and values 10, 20, 30 give costs {A=10, B=20} and {C=30}.
                                    int i = 0;
                                    for (Tile entry : attackLog.battles) {
                                        List<ResourceType> keys = allKeys.get(i);
                                        List<Integer> values = allValues.get(i);
                                        int resourcesLength = resourcesLengths.get(i);
                                        for (int j = 0; j < resourcesLength; ++j) {
                                            // When two keys of one battle decode to the same
                                            // constant, the later put replaces the earlier value.
                                            // costs can then end up with fewer entries than the
                                            // stored size.
                                            entry.costs.put(keys.get(j), values.get(j));
                                        }
                                        ++i;
                                    }
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // This endGroup closes the group opened just before the battle count.
                        reader.endGroup();
                        break;
                    case RETURN:
                        return false;
                    }
                }
                // This closes the outer attack-log group. Both endGroup calls must run after the
                // costs column so that the defense log starts at its own marker.
                reader.endGroup();
                break;
            case RETURN:
                return false;
            }
        }
        // True also covers an attack log that was entirely absent, or one whose later columns were
        // skipped.
        return true;
    }

    /**
     * Reads defenseLog with the same column order, groups and fallbacks as readAttackLog. The two
     * methods and both halves of writeTagged must change together, or one log decodes shifted.
     */
    protected boolean readDefenseLog(ByteReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
            case READ:
                reader.beginGroup();
                // defenseLog is replaced only once its own outer marker says READ. A missing
                // defense log keeps the previous object, even though attackLog may just have been
                // replaced.
                defenseLog = new BattleLog();
                if (reader.available() != 0) {
                    switch (nextField(16, reader)) {
                    case READ:
                        reader.beginGroup();
                        // The defense battle count is checked by checkLength on its own. The two
                        // logs may hold different numbers of battles.
                        int len_battles = checkLength(ByteCodec.readInt(reader), reader);
                        defenseLog.battles = new ArrayList<Tile>(len_battles);
                        for (int i = 0; i < len_battles; ++i) {
                            Tile obj = new Tile();
                            defenseLog.battles.add(obj);
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // Every defense column loops over defenseLog.battles, so its value
                                // count follows the defense count read above, not the attack
                                // count.
                                for (Tile i : defenseLog.battles) {
                                    i.battleId = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // This attacker group is read from the defense log's own bytes and
                                // has no link to attackLog's attacker columns.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.attacker = new PlayerInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attacker.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attacker.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attacker.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attacker.avatarLevel = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                // attackerUnits in the defense log opens the same two nested
                                // groups as in readAttackLog. They are closed by the endGroup
                                // after the combatant sub-columns and the endGroup after the Stats
                                // sub-columns.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.attackerUnits = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnits.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnits.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerUnits.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerUnits.combatant.head = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerUnits.combatant.feet = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.attackerUnits.combatant.mainHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.attackerUnits.combatant.offHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.attackerUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                // The defender group of the defense log holds its sub-columns in
                                // the fixed PlayerInfo order: id, name, rank, returnLevel, clanId,
                                // clanRole, avatarId, avatarRank, avatarLevel.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.defender = new PlayerInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.defender.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defender.avatarLevel = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                // defenderUnits closes with two endGroup calls, just like
                                // attackerUnits.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.defenderUnits = new Stats();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnits.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnits.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        reader.beginGroup();
                                        for (Tile i : defenseLog.battles) {
                                            i.defenderUnits.combatant = new Combatant();
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderUnits.combatant.head = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderUnits.combatant.feet = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.defenderUnits.combatant.mainHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    int v = ByteCodec.readInt(reader);
                                                    i.defenderUnits.combatant.offHand = (v < 0 || v >= Category.cachedValues().length ? Category.DEFAULT : Category.cachedValues()[v]);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderUnits.combatant.battleArtifactId = ByteCodec.readInt(reader);
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            }
                                        }
                                        if (reader.available() != 0) {
                                            switch (nextField(16, reader)) {
                                            case READ:
                                                for (Tile i : defenseLog.battles) {
                                                    i.defenderUnits.combatant.artifactLevel = ByteCodec.readInt(reader);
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
                        // winner starts the scalar columns after the four player and unit groups,
                        // as in the attack log.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.winner = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.fake = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.seedFirstRoll = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // endTime is rebuilt from the stored long. An absent column leaves each
                        // Tile's own endTime untouched.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.endTime = new Date(ByteCodec.readLong(reader));
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.battleType = (v < 0 || v >= BattleType.cachedValues().length ? BattleType.BATTLE : BattleType.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.terrain = (v < 0 || v >= Terrain.cachedValues().length ? Terrain.PLAINS : Terrain.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // The per-battle slot counts come straight after beginGroup with
                                // no marker, the same as in the attack log.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    int len_slots = checkLength(ByteCodec.readInt(reader), reader);
                                    i.slots = new ArrayList<Slot>(len_slots);
                                    for (int j = 0; j < len_slots; ++j) {
                                        Slot obj = new Slot();
                                        i.slots.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            // Slots are flattened over all defense battles in
                                            // battle order, matching the nested loops in
                                            // writeTagged's defense half.
                                            for (Slot j : i.slots) {
                                                int v = ByteCodec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType.cachedValues().length ? UnitType.DEFAULT : UnitType.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.level = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.startHealth = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.endHealth = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Slot j : i.slots) {
                                                j.chewedSlot = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                // Building counts come first in this group, one per defense
                                // battle, each checked before any Building object is created.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    int len_buildings = checkLength(ByteCodec.readInt(reader), reader);
                                    i.buildings = new ArrayList<Building>(len_buildings);
                                    for (int j = 0; j < len_buildings; ++j) {
                                        Building obj = new Building();
                                        i.buildings.add(obj);
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = ByteCodec.readInt(reader);
                                                j.unitType = (v < 0 || v >= UnitType.cachedValues().length ? UnitType.DEFAULT : UnitType.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                int v = ByteCodec.readInt(reader);
                                                j.rarity = (v < 0 || v >= Rarity.cachedValues().length ? Rarity.COMMON : Rarity.cachedValues()[v]);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.level = ByteCodec.readInt(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.specialBuff = ByteCodec.readBoolean(reader);
                                            }
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            for (Building j : i.buildings) {
                                                j.ascension = ByteCodec.readInt(reader);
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
                        // dispelled through targetLevel follow in the same order as in
                        // readAttackLog. Any change to one list of columns has to be made to the
                        // other.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.dispelled = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.completionTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.expirationTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.waitTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.returnTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.actualCompletionTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.actualExpirationTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.actualWaitTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.actualReturnTime = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.tile = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.vaultPercentPerMobileResource = ByteCodec.readLong(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.zoneName = ByteCodec.readString(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.zoneStatus = (v < 0 || v >= Status.cachedValues().length ? Status.UNASSIGNED : Status.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.originDistance = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // boolean column that is read and discarded
                        if (reader.available() != 0) {
                            // Marker 32 again, at the same place as in the attack log, between
                            // originDistance and nextZoneCaptureDefenderBattleId.
                            switch (nextField(32, reader)) {
                            // The discarded booleans are consumed once per defense battle, so how
                            // many are read depends on the defense battle count.
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.nextZoneCaptureDefenderBattleId = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.zoneRewardPointsMultiplier = (v < 0 || v >= Multiplier.cachedValues().length ? Multiplier.ONE : Multiplier.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    int v = ByteCodec.readInt(reader);
                                    i.bonusToApply = (v < 0 || v >= Bonus.cachedValues().length ? Bonus.NONE : Bonus.cachedValues()[v]);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                // The attackerTeam group for defense battles mirrors the one in
                                // readAttackLog, including the enum fallbacks.
                                reader.beginGroup();
                                for (Tile i : defenseLog.battles) {
                                    i.attackerTeam = new PlayerInfo();
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.id = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.name = ByteCodec.readString(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.rank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.returnLevel = ByteCodec.readInt(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.clanId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.clanRole = (v < 0 || v >= Role.cachedValues().length ? Role.MEMBER : Role.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.avatarId = ByteCodec.readLong(reader);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            int v = ByteCodec.readInt(reader);
                                            i.attackerTeam.avatarRank = (v < 0 || v >= Rank.cachedValues().length ? Rank.RANK : Rank.cachedValues()[v]);
                                        }
                                        break;
                                    case RETURN:
                                        return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                    case READ:
                                        for (Tile i : defenseLog.battles) {
                                            i.attackerTeam.avatarLevel = ByteCodec.readInt(reader);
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
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.shardCost = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.docked = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.smasher = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.showdown = ByteCodec.readBoolean(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.constructionProgress = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.constructionSpeedUp = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.unitCount = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.technologyType = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                for (Tile i : defenseLog.battles) {
                                    i.targetLevel = ByteCodec.readInt(reader);
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // The defense costs column uses its own resourcesLengths, allKeys and
                        // allValues, declared inside this case, so nothing carries over from the
                        // attack log.
                        if (reader.available() != 0) {
                            switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> resourcesLengths = new ArrayList<Integer>();
                                for (Tile i : defenseLog.battles) {
                                    i.costs = new EnumMap<ResourceType, Integer>(ResourceType.class);
                                    resourcesLengths.add(checkLength(ByteCodec.readInt(reader), reader));
                                }
                                List<List<ResourceType>> allKeys = new ArrayList<List<ResourceType>>();
                                {
                                    int i = 0;
                                    for (Tile entry : defenseLog.battles) {
                                        allKeys.add(new ArrayList<ResourceType>());
                                        int length = resourcesLengths.get(i);
                                        for (int j = 0; j < length; ++j) {
                                            int v = ByteCodec.readInt(reader);
                                            ResourceType value = (v < 0 || v >= ResourceType.cachedValues().length ? ResourceType.GOLD : ResourceType.cachedValues()[v]);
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
                                            Integer value = ByteCodec.readInt(reader);
                                            allValues.get(i).add(value);
                                        }
                                        ++i;
                                    }
                                }

                                {
                                    int i = 0;
                                    for (Tile entry : defenseLog.battles) {
                                        List<ResourceType> keys = allKeys.get(i);
                                        List<Integer> values = allValues.get(i);
                                        int resourcesLength = resourcesLengths.get(i);
                                        for (int j = 0; j < resourcesLength; ++j) {
                                            // Keys and values pair by position as in the attack
                                            // log. A later duplicate key replaces an earlier one.
                                            entry.costs.put(keys.get(j), values.get(j));
                                        }
                                        ++i;
                                    }
                                }
                                break;
                            case RETURN:
                                return false;
                            }
                        }
                        // This endGroup and the one after the switch match the two beginGroup
                        // calls at the start of this method.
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
        // Returning true lets readContent go on to userID and newReplays.
        return true;
    }

    /**
     * Validates a count read from the stream before it sizes a list or drives a loop. Example:
     * with 10 bytes left, 0 through 10 pass and are returned unchanged, while -1 or 11 throw
     * IOException with the value in the message.
     */
    private static int checkLength(int length, ByteReader reader) throws IOException {
        // every element takes at least one byte of the remaining input
        if (length < 0 || length > reader.available()) {
            throw new IOException("Invalid length " + length);
        }
        return length;
    }

    /**
     * Decodes the legacy layout: an int 42 before each of the four parts, then attackLog,
     * defenseLog, userID and newReplays in that order. It stops quietly at the first marker that
     * does not match, or at the end of input, leaving the remaining fields at their current
     * values. No return value or exception reports the early stop.
     */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        // without markerConsumed the leading 42 marker still has to be read
        if (!markerConsumed && (reader.available() == 0 || ByteCodec.readInt(reader) != 42)) return;
        // attackLog is replaced by a new BattleLog, which then decodes its own legacy data from
        // the same reader.
        attackLog = new BattleLog();
        attackLog.readLegacy(reader, false);

        // Input that ends after the attack log is accepted, and defenseLog, userID and newReplays
        // keep what they held.
        if (reader.available() == 0) return;
        // Each marker is read as a full int through ByteCodec, the same way writeLegacy writes it,
        // not as a single byte.
        if (ByteCodec.readInt(reader) != 42) return;
        defenseLog = new BattleLog();
        defenseLog.readLegacy(reader, false);

        if (reader.available() == 0) return;
        if (ByteCodec.readInt(reader) != 42) return;
        // userID is read only after its 42 marker. A different int ends the read, and that int has
        // already been consumed.
        userID = ByteCodec.readLong(reader);

        if (reader.available() == 0) return;
        if (ByteCodec.readInt(reader) != 42) return;
        // newReplays is the final legacy value, matching the last writeInt in writeLegacy.
        newReplays = ByteCodec.readInt(reader);
    }

    /**
     * Writes the tagged columnar layout read by readContent and the two log readers. For each log
     * it writes an outer group, then an inner group with the battle count, then one marker and one
     * value per battle for every field, with nested groups for player info, unit stats,
     * combatants, slots and buildings. Every marker is written unconditionally, so the output
     * contains every column even when the values are defaults. A null boxed value or enum in the
     * traversed data throws NullPointerException partway through writing.
     */
    @Override
    public void writeTagged(ByteWriter writer) throws IOException {
        // The outer marker and group around attackLog match the first nextField and beginGroup in
        // readAttackLog.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        writer.beginGroup();
        // The count has no marker of its own. It goes straight after beginGroup, where
        // readAttackLog reads it and checks it against the remaining input.
        ByteCodec.writeInt(writer, attackLog.battles.size());
        // battleId column: one long per battle in list order. Example: battles with ids 7 and 9
        // produce marker 16, then the longs 7 and 9.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.battleId.longValue());
        }
        // The attacker group opens before its first sub-column marker and closes after
        // avatarLevel, matching the reader's beginGroup and endGroup around the nine attacker
        // sub-columns.
        writer.write(16);
        writer.beginGroup();
        // Each battle's attacker must be non-null here, even if only its id is of interest.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeString(writer, i.attacker.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // Enum fields are written as ordinal() and mapped back through cachedValues() on
            // reading. An ordinal that the reading side lacks falls back to that enum's default.
            ByteCodec.writeInt(writer, i.attacker.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.avatarLevel.intValue());
        }
        // This closes the attacker group, and the next marker opens attackerUnits.
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attackerUnits.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeString(writer, i.attackerUnits.name);
        }
        writer.write(16);
        // The combatant group nests inside the attackerUnits group, so two endGroup calls follow
        // its last column.
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // head.intValue() throws on a null head, so each combatant's numeric fields must be
            // set before writing.
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.head.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.feet.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.mainHand.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.offHand.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.battleArtifactId.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.artifactLevel.intValue());
        }
        // The first endGroup closes combatant and the second closes attackerUnits. Swapping or
        // dropping one misaligns every later column.
        writer.endGroup();
        writer.endGroup();
        // The defender group repeats the attacker sub-columns in the same order and with the same
        // widths.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.defender.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeString(writer, i.defender.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defender.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defender.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.defender.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defender.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.defender.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defender.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defender.avatarLevel.intValue());
        }
        writer.endGroup();
        // defenderUnits, like attackerUnits, holds id and name and then a nested combatant group,
        // closed by the two endGroup calls that follow it.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.defenderUnits.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeString(writer, i.defenderUnits.name);
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.head.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.feet.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.mainHand.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.offHand.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.battleArtifactId.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.artifactLevel.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        // winner starts the per-battle scalar columns after the four player and unit groups.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.winner.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeBoolean(writer, i.fake.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.seedFirstRoll.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // endTime is stored as its getTime() milliseconds. A null endTime throws here.
            ByteCodec.writeLong(writer, i.endTime.getTime());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.battleType.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.terrain.ordinal());
        }
        // The slot group writes every battle's slot count before any slot field, in the order in
        // which the reader allocates the slot lists.
        writer.write(16);
        writer.beginGroup();
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.slots.size());
        }
        writer.write(16);
        // Slot fields are flattened battle by battle. This inner loop order must match the
        // reader's nested loops.
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.startHealth.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.endHealth.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.chewedSlot.intValue());
            }
        }
        // This closes the slot group. The building group follows with the same count-then-columns
        // shape.
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.buildings.size());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeBoolean(writer, j.specialBuff.booleanValue());
            }
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.ascension.intValue());
            }
        }
        writer.endGroup();
        // dispelled starts the scalar columns that follow the building group, in the order
        // readAttackLog expects.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeBoolean(writer, i.dispelled.booleanValue());
        }
        // The planned and actual time ints follow in the same order as the reader assigns them.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.completionTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.expirationTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.waitTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.returnTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.actualCompletionTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.actualExpirationTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.actualWaitTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.actualReturnTime.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.tile.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.vaultPercentPerMobileResource.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // zoneName goes through writeString, the counterpart of readString in the reader.
            ByteCodec.writeString(writer, i.zoneName);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.zoneStatus.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.originDistance.intValue());
        }
        // marker of the discarded boolean column
        writer.write(32);
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.nextZoneCaptureDefenderBattleId.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.zoneRewardPointsMultiplier.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.bonusToApply.ordinal());
        }
        // The attackerTeam group repeats the nine-column PlayerInfo layout in the same order the
        // reader expects.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.id.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeString(writer, i.attackerTeam.name);
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.avatarLevel.intValue());
        }
        writer.endGroup();
        // shardCost follows the attackerTeam group directly.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.shardCost.intValue());
        }
        // docked, smasher and showdown are written as booleans in this order, matching the
        // reader's three boolean columns.
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeBoolean(writer, i.docked.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeBoolean(writer, i.smasher.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeBoolean(writer, i.showdown.booleanValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.constructionProgress.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.constructionSpeedUp.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.unitCount.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            // technologyType is written as a raw int, not an ordinal, matching the reader's plain
            // readInt.
            ByteCodec.writeInt(writer, i.technologyType.intValue());
        }
        writer.write(16);
        for (Tile i : attackLog.battles) {
            ByteCodec.writeInt(writer, i.targetLevel.intValue());
        }
        // The costs column starts with every battle's map size and has no group of its own. The
        // reader uses these sizes for both the key pass and the value pass.
        writer.write(16);
        for (Tile entry : attackLog.battles) {
            ByteCodec.writeInt(writer, entry.costs.size());
        }
        // allKeys records, for each costs map, its keys in the order they were written, so the
        // value pass can write the values in exactly that order.
        Map<Map<ResourceType, Integer>, List<ResourceType>> allKeys = new HashMap<Map<ResourceType, Integer>, List<ResourceType>>();
        for (Tile entry : attackLog.battles) {
            allKeys.put(entry.costs, new ArrayList<ResourceType>());
            for (ResourceType key : entry.costs.keySet()) {
                // Keys are written as ordinals. Reordering or inserting ResourceType constants
                // changes what already stored keys decode to, and an ordinal the reader cannot map
                // comes back as GOLD.
                ByteCodec.writeInt(writer, key.ordinal());
                allKeys.get(entry.costs).add(key);
            }
        }
        // Values are written only after every key of every battle. Example: maps {A=1, B=2} and
        // {C=3} give sizes 2 and 1, then keys A, B, C, then values 1, 2, 3.
        for (Tile entry : attackLog.battles) {
            for (ResourceType key : allKeys.get(entry.costs)) {
                // entry.costs.get(key).intValue() throws if a key maps to null.
                ByteCodec.writeInt(writer, entry.costs.get(key).intValue());
            }
        }
        // The first endGroup closes the battle-list group and the second closes the attack log's
        // outer group, matching the two endGroup calls at the end of readAttackLog.
        writer.endGroup();
        writer.endGroup();
        // The defense log begins with its own outer marker and group, laid out exactly like the
        // attack log.
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        writer.beginGroup();
        // The defense battle count is written independently of the attack count, so the two logs
        // may differ in length.
        ByteCodec.writeInt(writer, defenseLog.battles.size());
        writer.write(16);
        // All defense columns loop over defenseLog.battles, so each one holds as many values as
        // this count.
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.battleId.longValue());
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.attacker.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attacker.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attacker.avatarLevel.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attackerUnits.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.attackerUnits.name);
        }
        writer.write(16);
        // This opens the nested combatant group inside the defense log's attackerUnits group.
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.head.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.feet.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.mainHand.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.offHand.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.battleArtifactId.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerUnits.combatant.artifactLevel.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.defender.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.defender.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defender.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defender.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.defender.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defender.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.defender.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defender.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defender.avatarLevel.intValue());
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.defenderUnits.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.defenderUnits.name);
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.head.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.feet.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.mainHand.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.offHand.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.battleArtifactId.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.defenderUnits.combatant.artifactLevel.intValue());
        }
        writer.endGroup();
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.winner.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeBoolean(writer, i.fake.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.seedFirstRoll.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.endTime.getTime());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.battleType.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.terrain.ordinal());
        }
        // Defense slot counts come first, then the flattened slot fields, as in the attack half.
        writer.write(16);
        writer.beginGroup();
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.slots.size());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.startHealth.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.endHealth.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Slot j : i.slots) {
                ByteCodec.writeInt(writer, j.chewedSlot.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        writer.beginGroup();
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.buildings.size());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.unitType.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.rarity.ordinal());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.level.intValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeBoolean(writer, j.specialBuff.booleanValue());
            }
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            for (Building j : i.buildings) {
                ByteCodec.writeInt(writer, j.ascension.intValue());
            }
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeBoolean(writer, i.dispelled.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.completionTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.expirationTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.waitTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.returnTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.actualCompletionTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.actualExpirationTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.actualWaitTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.actualReturnTime.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.tile.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.vaultPercentPerMobileResource.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.zoneName);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.zoneStatus.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.originDistance.intValue());
        }
        // marker of the discarded boolean column
        writer.write(32);
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.nextZoneCaptureDefenderBattleId.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.zoneRewardPointsMultiplier.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.bonusToApply.ordinal());
        }
        writer.write(16);
        writer.beginGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.id.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeString(writer, i.attackerTeam.name);
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.rank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.returnLevel.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.clanId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.clanRole.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeLong(writer, i.attackerTeam.avatarId.longValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.avatarRank.ordinal());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.attackerTeam.avatarLevel.intValue());
        }
        writer.endGroup();
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.shardCost.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeBoolean(writer, i.docked.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeBoolean(writer, i.smasher.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeBoolean(writer, i.showdown.booleanValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.constructionProgress.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.constructionSpeedUp.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.unitCount.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.technologyType.intValue());
        }
        writer.write(16);
        for (Tile i : defenseLog.battles) {
            ByteCodec.writeInt(writer, i.targetLevel.intValue());
        }
        writer.write(16);
        for (Tile entry : defenseLog.battles) {
            ByteCodec.writeInt(writer, entry.costs.size());
        }
        // A separate key map for the defense costs keeps the attack battles' maps out of this
        // lookup.
        Map<Map<ResourceType, Integer>, List<ResourceType>> allDefenseKeys = new HashMap<Map<ResourceType, Integer>, List<ResourceType>>();
        for (Tile entry : defenseLog.battles) {
            allDefenseKeys.put(entry.costs, new ArrayList<ResourceType>());
            for (ResourceType key : entry.costs.keySet()) {
                ByteCodec.writeInt(writer, key.ordinal());
                allDefenseKeys.get(entry.costs).add(key);
            }
        }
        for (Tile entry : defenseLog.battles) {
            for (ResourceType key : allDefenseKeys.get(entry.costs)) {
                ByteCodec.writeInt(writer, entry.costs.get(key).intValue());
            }
        }
        // These two endGroup calls close the defense battle group and the defense log group.
        // userID and newReplays then follow outside any group.
        writer.endGroup();
        writer.endGroup();
        // userID and newReplays each get a marker and one value, matching the two optional fields
        // at the end of readContent.
        writer.write(16);
        ByteCodec.writeLong(writer, userID.longValue());
        writer.write(16);
        ByteCodec.writeInt(writer, newReplays.intValue());
    }

    /**
     * Writes the legacy layout read by readLegacy: an int 42 before each of attackLog, defenseLog,
     * userID and newReplays. Each of the two logs writes its own legacy data through
     * BattleLog.writeLegacy.
     */
    @Override
    public void writeLegacy(ByteWriter writer) throws IOException {
        // readLegacy checks the three later markers itself with ByteCodec.readInt. This first one
        // is what the reading constructor inspects before it calls readLegacy.
        ByteCodec.writeInt(writer, 42);
        attackLog.writeLegacy(writer);
        ByteCodec.writeInt(writer, 42);
        defenseLog.writeLegacy(writer);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeLong(writer, userID.longValue());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, newReplays.intValue());
    }

    /**
     * Builds a one-line description that includes each field's value. The logs are formatted by
     * BattleLog.toString, and a null field prints as null through string concatenation.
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
