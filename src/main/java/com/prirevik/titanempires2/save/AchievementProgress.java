package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** One achievement's progress in an account snapshot. */
public class AchievementProgress {
    public Integer level = 0;
    public Integer count = 0;
    public SlotTag tag = SlotTag.NONE;
    public Long endTime = 0L;

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        level = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        count = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        tag = ordinal >= 0 && ordinal < SlotTag.cachedValues().length ? SlotTag.cachedValues()[ordinal] : tag;
        if (!marker(reader)) {
            return;
        }
        endTime = ByteCodec.readLong(reader);
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, level);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, count);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, tag.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, endTime);
    }

    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
