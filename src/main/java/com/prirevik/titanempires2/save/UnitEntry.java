/*
 * Holds one unit and converts it to and from the legacy byte layout, in which each field follows
 * an int marker 42. readLegacy and writeLegacy use the same field order, so a change to one must
 * be matched in the other. Nested Cost and Item entries are read and written through their own
 * legacy methods, and the private marker check lets reading stop early when the bytes run out.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** One unit of an account snapshot. */
public class UnitEntry {
    public Long id = 0L;
    public UnitType2 unitType = UnitType2.DEFAULT;
    public Rarity rarity = Rarity.COMMON;
    public Integer level = 0;
    public Long timestamp = 0L;
    public Integer count = 0;
    public List<Cost> costs = new ArrayList<>(0);
    public List<Item> items = new ArrayList<>(0);
    public Map<ResearchType, Integer> researchLevels = new EnumMap<>(ResearchType.class);
    public Date date = new Date(0L);

    /** Reads the fields, each after an int 42; a missing marker or the end of the bytes stops reading. */
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        int ordinal;
        int size;
        // When the caller has already read the first 42, it passes markerConsumed as true.
        // Otherwise the marker is read here, and if it is missing every field keeps its default.
        if (!markerConsumed && !marker(reader)) {
            return;
        }
        id = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        // An ordinal outside UnitType2's range keeps the current value instead of throwing: with
        // 24 constants, ordinal 24 or -1 leaves a fresh entry at DEFAULT. Rarity below is handled
        // the same way.
        unitType = ordinal >= 0 && ordinal < UnitType2.cachedValues().length ? UnitType2.cachedValues()[ordinal] : unitType;
        if (!marker(reader)) {
            return;
        }
        ordinal = ByteCodec.readInt(reader);
        rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : rarity;
        if (!marker(reader)) {
            return;
        }
        level = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        timestamp = ByteCodec.readLong(reader);
        if (!marker(reader)) {
            return;
        }
        count = ByteCodec.readInt(reader);
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        // The list is replaced rather than appended to, and a size of zero or less leaves it empty
        // because the loop never runs.
        costs = new ArrayList<>(0);
        for (int i = 0; i < size; i++) {
            Cost element = new Cost();
            // Each Cost gets false, so it reads its own leading marker; Item elements below are
            // read the same way.
            element.readLegacy(reader, false);
            costs.add(element);
        }
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        items = new ArrayList<>(0);
        for (int i = 0; i < size; i++) {
            Item element = new Item();
            element.readLegacy(reader, false);
            items.add(element);
        }
        if (!marker(reader)) {
            return;
        }
        size = ByteCodec.readInt(reader);
        researchLevels = new EnumMap<>(ResearchType.class);
        for (int i = 0; i < size; i++) {
            ordinal = ByteCodec.readInt(reader);
            // The key is read before the value, so pairs stay aligned. Unknown ordinals all map to
            // ResearchType.NONE, and when several of them appear the last value read for NONE
            // wins.
            researchLevels.put(ordinal >= 0 && ordinal < ResearchType.cachedValues().length ? ResearchType.cachedValues()[ordinal] : ResearchType.NONE, ByteCodec.readInt(reader));
        }
        if (!marker(reader)) {
            return;
        }
        // The stored long is taken as epoch milliseconds for the Date.
        date = new Date(ByteCodec.readLong(reader));
    }

    /** Writes each field after an int 42, in the order readLegacy reads them. */
    public void writeLegacy(ByteWriter writer) throws IOException {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, id);
        ByteCodec.writeInt(writer, 42);
        // Enums go out as ordinals, so reordering the constants of UnitType2, Rarity or
        // ResearchType changes what stored bytes decode to.
        ByteCodec.writeInt(writer, unitType.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, rarity.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, level);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, timestamp);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, count);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, costs.size());
        for (Cost element : costs) {
            element.writeLegacy(writer);
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, items.size());
        for (Item element : items) {
            element.writeLegacy(writer);
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, researchLevels.size());
        // EnumMap iterates in key ordinal order, so equal maps always write the same bytes.
        for (Map.Entry<ResearchType, Integer> entry : researchLevels.entrySet()) {
            ByteCodec.writeInt(writer, entry.getKey().ordinal());
            ByteCodec.writeInt(writer, entry.getValue());
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeLong(writer, date.getTime());
    }

    /**
     * True only when bytes remain and the next int is 42. The int is consumed either way, so a
     * wrong value is not pushed back for a later read.
     */
    private static boolean marker(ByteReader reader) throws IOException {
        return reader.available() != 0 && ByteCodec.readInt(reader) == 42;
    }
}
