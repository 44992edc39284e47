/*
 * Three-field FieldMessage whose superclass drives decoding through readBody and passes each field
 * index to readField or writeField. Index 0 is the category, 1 the rank and 2 the score. Any other
 * index is ignored on both read and write.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "SeasonPosition1": an unclaimed season reward position (BootData.events). */
public class GameEvent extends FieldMessage {
    public NodeRank category = NodeRank.RANK;
    public Integer rank = 0;
    public Integer score = 0;

    public GameEvent() {
        super("SeasonPosition1", 3);
    }

    public GameEvent(ByteReader reader) throws IOException {
        super("SeasonPosition1", 3, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // The int that is read is resolved against NodeRank.cachedValues() through pick, with RANK
        // passed as the default. Writing stores category.ordinal(), so both sides depend on the
        // same enum order.
        case 0: category = pick(NodeRank.cachedValues(), ByteCodec.readInt(reader), NodeRank.RANK); break;
        case 1: rank = ByteCodec.readInt(reader); break;
        case 2: score = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, category.ordinal()); break;
        // Here rank and score are unboxed, so a null value throws NullPointerException while
        // writing.
        case 1: ByteCodec.writeInt(writer, rank); break;
        case 2: ByteCodec.writeInt(writer, score); break;
        default: break;
        }
    }
}
