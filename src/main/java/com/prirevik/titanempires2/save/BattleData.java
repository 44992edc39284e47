/*
 * Serializes kingdom statistics as a FieldMessage of 18 numbered fields: a nested Stats, scores, a
 * rating, an enum visibility and currency, costs and rewards, start and end times, an icon key,
 * win and loss counts and influence values. readField and writeField switch on the same numbers,
 * and each case must use the same codec call on both sides for a message to read back. Enums go
 * over the wire as ordinals.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "KingdomInfo1": kingdom information (BootData.battle). */
public class BattleData extends FieldMessage {
    public Stats stats = new Stats();
    public Integer score = 0;
    public Double rating = 0.0;
    public Visibility visibility = Visibility.PRIVATE;
    public Integer rank = 0;
    public Float duration = 0f;
    public Currency currency = Currency.COPPER;
    public Integer cost = 0;
    public Integer reward = 0;
    public Integer bonus = 0;
    /**
     * startTime and endTime are plain longs; no unit conversion happens here.
     */
    public Long startTime = 0L;
    public Long endTime = 0L;
    /** The skin icon key shown beside the kingdom in lists. */
    public String icon = "";
    public Integer wins = 0;
    public Integer losses = 0;
    public Integer memberCount = 0;
    public Integer requiredInfluence = 0;
    public Float totalInfluence = 0f;

    /**
     * 18 is the field count, matching cases 0 to 17.
     */
    public BattleData() {
        super("KingdomInfo1", 18);
    }

    public BattleData(ByteReader reader) throws IOException {
        super("KingdomInfo1", 18, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // The nested Stats is decoded in the same tagged or untagged form as this message.
        case 0: stats = read(new Stats(), reader, tagged); break;
        case 1: score = ByteCodec.readInt(reader); break;
        case 2: rating = ByteCodec.readDouble(reader); break;
        // The int is an ordinal looked up in the cached constants, with PRIVATE passed as the
        // fallback for a value that names none.
        case 3: visibility = pick(Visibility.cachedValues(), ByteCodec.readInt(reader), Visibility.PRIVATE); break;
        case 4: rank = ByteCodec.readInt(reader); break;
        case 5: duration = ByteCodec.readFloat(reader); break;
        // Same ordinal lookup, with COPPER as the fallback.
        case 6: currency = pick(Currency.cachedValues(), ByteCodec.readInt(reader), Currency.COPPER); break;
        case 7: cost = ByteCodec.readInt(reader); break;
        case 8: reward = ByteCodec.readInt(reader); break;
        case 9: bonus = ByteCodec.readInt(reader); break;
        case 10: startTime = ByteCodec.readLong(reader); break;
        case 11: endTime = ByteCodec.readLong(reader); break;
        case 12: icon = ByteCodec.readString(reader); break;
        case 13: wins = ByteCodec.readInt(reader); break;
        case 14: losses = ByteCodec.readInt(reader); break;
        case 15: memberCount = ByteCodec.readInt(reader); break;
        case 16: requiredInfluence = ByteCodec.readInt(reader); break;
        case 17: totalInfluence = ByteCodec.readFloat(reader); break;
        // Field numbers above 17 read nothing.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: write(stats, writer, tagged); break;
        case 1: ByteCodec.writeInt(writer, score); break;
        case 2: ByteCodec.writeDouble(writer, rating); break;
        // Only the ordinal is written, so reordering Visibility or Currency constants changes what
        // stored values decode to.
        case 3: ByteCodec.writeInt(writer, visibility.ordinal()); break;
        case 4: ByteCodec.writeInt(writer, rank); break;
        case 5: ByteCodec.writeFloat(writer, duration); break;
        case 6: ByteCodec.writeInt(writer, currency.ordinal()); break;
        case 7: ByteCodec.writeInt(writer, cost); break;
        case 8: ByteCodec.writeInt(writer, reward); break;
        case 9: ByteCodec.writeInt(writer, bonus); break;
        case 10: ByteCodec.writeLong(writer, startTime); break;
        case 11: ByteCodec.writeLong(writer, endTime); break;
        case 12: ByteCodec.writeString(writer, icon); break;
        case 13: ByteCodec.writeInt(writer, wins); break;
        case 14: ByteCodec.writeInt(writer, losses); break;
        case 15: ByteCodec.writeInt(writer, memberCount); break;
        case 16: ByteCodec.writeInt(writer, requiredInfluence); break;
        case 17: ByteCodec.writeFloat(writer, totalInfluence); break;
        default: break;
        }
    }
}
