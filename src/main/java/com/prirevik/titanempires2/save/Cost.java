/*
 * Encodes a bonus type, two ints and a long end time as fields 0 to 3, with the bonus type sent as
 * its BonusType ordinal.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "Skill1": one skill level with its bonus type, value and end time. */
public class Cost extends FieldMessage {
    public BonusType bonusType = BonusType.DEFAULT;
    public Integer value = 0;
    public Integer level = 0;
    public Long endTime = 0L;

    public Cost() {
        super("Skill1", 4);
    }

    public Cost(ByteReader reader) throws IOException {
        super("Skill1", 4, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // pick gets DEFAULT as the fallback argument, the same constant bonusType starts with, so
        // an unread field and the fallback agree.
        case 0: bonusType = pick(BonusType.cachedValues(), ByteCodec.readInt(reader), BonusType.DEFAULT); break;
        case 1: value = ByteCodec.readInt(reader); break;
        case 2: level = ByteCodec.readInt(reader); break;
        case 3: endTime = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, bonusType.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, value); break;
        case 2: ByteCodec.writeInt(writer, level); break;
        // endTime is read and written as a long while the other three are ints, so both sides must
        // agree on the width used for each index.
        case 3: ByteCodec.writeLong(writer, endTime); break;
        default: break;
        }
    }
}
