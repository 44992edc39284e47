/*
 * Serializes one timed entry as a FieldMessage of five fields: a QueueState and four longs for
 * start, end, last and next tick. readField and writeField pair on field numbers 0 to 4, and the
 * state goes over the wire as its ordinal.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "BuilderInfo1": one active buff of an account snapshot. */
public class BuffEntry extends FieldMessage {
    public QueueState state = QueueState.IDLE;
    public Long startTime = 0L;
    public Long endTime = 0L;
    public Long lastTick = 0L;
    public Long nextTick = 0L;

    /**
     * 5 is the field count covering cases 0 to 4.
     */
    public BuffEntry() {
        super("BuilderInfo1", 5);
    }

    public BuffEntry(ByteReader reader) throws IOException {
        super("BuilderInfo1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // IDLE is passed as the fallback for an ordinal that names no constant.
        case 0: state = pick(QueueState.cachedValues(), ByteCodec.readInt(reader), QueueState.IDLE); break;
        case 1: startTime = ByteCodec.readLong(reader); break;
        case 2: endTime = ByteCodec.readLong(reader); break;
        case 3: lastTick = ByteCodec.readLong(reader); break;
        case 4: nextTick = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        // Only the ordinal is stored, so reordering QueueState constants changes how saved data
        // decodes.
        case 0: ByteCodec.writeInt(writer, state.ordinal()); break;
        case 1: ByteCodec.writeLong(writer, startTime); break;
        case 2: ByteCodec.writeLong(writer, endTime); break;
        case 3: ByteCodec.writeLong(writer, lastTick); break;
        case 4: ByteCodec.writeLong(writer, nextTick); break;
        default: break;
        }
    }
}
