package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** One decoration of an account snapshot. */
public class DecorationEntry {
    public Long id = 0L;
    public String name = "";
    public Long placedAt = 0L;
    public Boolean flagged = false;
    public List<Long> childIds = new ArrayList<>(0);
    public String label = "";

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int size;
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        id = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        name = ByteCodec.readString(reader);
        if (!marker(reader)) {
            return;
        }
        placedAt = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        flagged = ByteCodec.readBoolean(reader);
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        childIds = new ArrayList<>(0);
        for (int i = 0; i < size; i++) {
            childIds.add(ByteCodec.readLong(reader));
        }
        if (!marker(reader)) {
            return;
        }
        label = ByteCodec.readString(reader);
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, id);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, name);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, placedAt);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, flagged);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, childIds.size());
        for (Long value : childIds) {
            ByteCodec.writeLong(writer, value);
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, label);
    }

    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
