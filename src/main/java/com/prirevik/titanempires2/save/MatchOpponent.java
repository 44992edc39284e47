/*
 * Carries a raid defender as seven indexed fields, which FieldMessage reads and writes through
 * readField and writeField. Field 0 is the id, 1 the nested OpponentProfile, 2 the level, 3 the
 * rank, and 4 to 6 are gold, stone and titanite. Both switches must keep the same index for each
 * field.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "MatchOpponent1": the defender of a raid: id, profile, town level, rank and the resources the town holds. */
public class MatchOpponent extends FieldMessage {
    public Long id = 0L;
    public OpponentProfile profile = new OpponentProfile();
    public Integer level = 0;
    /**
     * The rank travels as its ordinal, and field 3 turns the int back into a constant with pick,
     * with RANK passed as the default.
     */
    public Rank rank = Rank.RANK;
    public Integer gold = 0;
    public Integer stone = 0;
    public Integer titanite = 0;

    public MatchOpponent() {
        super("MatchOpponent1", 7);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        // The nested profile is read into a fresh OpponentProfile with its parent's tagged flag,
        // so it follows the same layout as the parent.
        case 1: profile = read(new OpponentProfile(), reader, tagged); break;
        case 2: level = ByteCodec.readInt(reader); break;
        case 3: rank = pick(Rank.cachedValues(), ByteCodec.readInt(reader), Rank.RANK); break;
        case 4: gold = ByteCodec.readInt(reader); break;
        case 5: stone = ByteCodec.readInt(reader); break;
        case 6: titanite = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: write(profile, writer, tagged); break;
        case 2: ByteCodec.writeInt(writer, level); break;
        case 3: ByteCodec.writeInt(writer, rank.ordinal()); break;
        case 4: ByteCodec.writeInt(writer, gold); break;
        case 5: ByteCodec.writeInt(writer, stone); break;
        case 6: ByteCodec.writeInt(writer, titanite); break;
        default: break;
        }
    }
}
