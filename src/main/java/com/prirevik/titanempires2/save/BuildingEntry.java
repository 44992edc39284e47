/*
 * Reads and writes one snapshot entry in the legacy layout, where the int 42 comes before every
 * field and the fields follow a fixed order. Reading stops quietly at the first missing marker and
 * leaves the later fields at their current values. writeLegacy emits the full sequence that
 * readLegacy expects.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** One building of an account snapshot. */
public class BuildingEntry {
    public ItemType itemType = ItemType.DEFAULT;
    public Integer quantity = 0;
    public Long expiry = 0L;
    public Integer quality = 0;
    public Rarity rarity = Rarity.COMMON;

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        // With markerConsumed true the caller has already taken the leading 42, so only the later
        // markers are checked here.
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        // An out-of-range ordinal such as -1 leaves itemType unchanged instead of substituting a
        // default; rarity below is handled the same way.
        itemType = ordinal >= 0 && ordinal < ItemType.cachedValues().length ? ItemType.cachedValues()[ordinal] : itemType;
        if (!marker(reader)) {
            return;
        }
        quantity = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        expiry = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        quality = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : rarity;
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, itemType.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, quantity);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, expiry);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, quality);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, rarity.ordinal());
    }

    private static boolean marker(ByteReader reader) throws IOException {
        // A non-42 int is still consumed, so a false result leaves the reader past it; with no
        // bytes left it returns false without reading.
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
