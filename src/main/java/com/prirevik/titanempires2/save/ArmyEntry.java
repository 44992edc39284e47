package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** One army of an account snapshot. */
public class ArmyEntry {
    public SquadType squadType = SquadType.DEFAULT;
    public Integer stage = 0;
    public Integer attempts = 0;
    public Integer score = 0;
    public Map<Integer, Integer> progress = new HashMap<>(0);

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        int size;
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        squadType = ordinal >= 0 && ordinal < SquadType.cachedValues().length ? SquadType.cachedValues()[ordinal] : squadType;
        if (!marker(reader)) {
            return;
        }
        stage = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        attempts = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        score = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        progress = new HashMap<>(0);
        for (int i = 0; i < size; i++) {
            progress.put(ByteCodec.readInt(reader), ByteCodec.readInt(reader));
        }
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, squadType.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, stage);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, attempts);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, score);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, progress.size());
        for (Map.Entry<Integer, Integer> entry : progress.entrySet()) {
            ByteCodec.writeInt(writer, entry.getKey());
            ByteCodec.writeInt(writer, entry.getValue());
        }
    }

    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
