/*
 * Serializes four numbered fields (level, count, a slot tag and an end time) using the same
 * numbers for reading and writing. The 4 passed to the superclass matches cases 0 to 3.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "AchievementExtra1": one achievement's progress in an account snapshot. */
public class AchievementProgress extends FieldMessage {
    public Integer level = 0;
    public Integer count = 0;
    public SlotTag tag = SlotTag.NONE;
    public Long endTime = 0L;

    public AchievementProgress() {
        super("AchievementExtra1", 4);
    }

    public AchievementProgress(ByteReader reader) throws IOException {
        super("AchievementExtra1", 4, reader);
        // Runs after super returns, so the initializers have already set the defaults and cannot
        // reset what is read here.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: level = ByteCodec.readInt(reader); break;
        case 1: count = ByteCodec.readInt(reader); break;
        // The tag travels as its SlotTag ordinal, and pick gets NONE as the fallback. Reordering
        // the SlotTag constants changes what stored tags mean.
        case 2: tag = pick(SlotTag.cachedValues(), ByteCodec.readInt(reader), SlotTag.NONE); break;
        case 3: endTime = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, level); break;
        case 1: ByteCodec.writeInt(writer, count); break;
        case 2: ByteCodec.writeInt(writer, tag.ordinal()); break;
        case 3: ByteCodec.writeLong(writer, endTime); break;
        default: break;
        }
    }
}
