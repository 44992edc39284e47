package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** One alliance of an account snapshot. */
public class AllianceEntry {
    public Long id = 0L;
    public List<ArenaHero> heroes = new ArrayList<>(0);
    public Long joinedAt = 0L;
    public BattleArena arena = BattleArena.ARENA;
    public Float ratio = 0.0F;

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        int size;
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        id = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        heroes = new ArrayList<>(0);
        for (int i = 0; i < size; i++) {
            ArenaHero element = new ArenaHero();
            element.readLegacy(reader, false);
            heroes.add(element);
        }
        if (!marker(reader)) {
            return;
        }
        joinedAt = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        arena = ordinal >= 0 && ordinal < BattleArena.cachedValues().length ? BattleArena.cachedValues()[ordinal] : arena;
        if (!marker(reader)) {
            return;
        }
        ratio = ByteCodec.readFloat(reader);
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) throws IOException {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, id);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, heroes.size());
        for (ArenaHero element : heroes) {
            element.writeLegacy(writer);
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, joinedAt);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, arena.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, ratio);
    }

    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
