package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** One active buff of an account snapshot. */
public class BuffEntry {
    public QueueState state = QueueState.IDLE;
    public Long startTime = 0L;
    public Long endTime = 0L;
    public Long lastTick = 0L;
    public Long nextTick = 0L;

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        state = ordinal >= 0 && ordinal < QueueState.cachedValues().length ? QueueState.cachedValues()[ordinal] : state;
        if (!marker(reader)) {
            return;
        }
        startTime = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        endTime = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        lastTick = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        nextTick = ByteCodec.readLong(reader);
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, state.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, startTime);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, endTime);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, lastTick);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, nextTick);
    }

    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
