/*
 * Encodes an army as three fields in a fixed order: 0 is a list of long unit ids, 1 a
 * UnitType2-to-int map and 2 an ItemKind-to-long map, with map keys sent as enum ordinals. The
 * reader constructor looks at the first byte to choose between an empty body, the legacy layout
 * and the tagged layout. Both layouts go through readField, whose flag decides whether map keys
 * and values are interleaved. writeTagged and writeLegacy emit the same three fields in that
 * order, so a new field needs a matching index in readField and in both writers.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadResult;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Message "ArmyComposition1": an army's unit ids, unit counts and item values (AccountSnapshot.settings). */
public class ArmyComp extends GruntMessage {
    public List<Long> unitIds = new ArrayList<>(0);
    public Map<UnitType2, Integer> unitCounts = new EnumMap<>(UnitType2.class);
    public Map<ItemKind, Long> itemValues = new EnumMap<>(ItemKind.class);

    public ArmyComp() {
        super("ArmyComposition1");
    }

    /** Reads the body: nothing = V1 defaults, 2A 00 00 00 = legacy layout, 2B = tagged layout. */
    public ArmyComp(ByteReader reader) throws IOException {
        super("ArmyComposition1", reader);
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        int version = reader.read();
        // The legacy marker is the int 42, which writeLegacy puts before each field. Here its four
        // bytes are checked one at a time: 42 and then three zeros. The && stops at the first
        // nonzero byte, and in that case the constructor returns with defaults and no version set.
        // When the marker matches, readLegacy is passed true because the first marker is already
        // consumed.
        if (version == 42) {
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(GruntVersion.V1);
                readLegacy(reader, true);
            }
            return;
        }
        if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
        // Tagged: each field is a marker then the value; a map is its size, all keys, then all values.
        for (int field = 0; field < 3 && reader.available() != 0; field++) {
            // The 16 matches the byte writeTagged puts before each field. RETURN ends decoding,
            // READ decodes the field at this index, and any other result leaves the field as it is
            // while the index still advances.
            ReadResult result = nextField(16, reader);
            if (result == ReadResult.RETURN) {
                return;
            }
            if (result == ReadResult.READ) {
                readField(field, reader, true);
            }
        }
    }

    /** Reads one field; the tagged layout sends a map's keys before its values, legacy interleaves them. */
    private void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // Every field starts with an int count. A negative count makes each loop below skip, which
        // yields an empty list or map.
        int size = ByteCodec.readInt(reader);
        if (field == 0) {
            unitIds = new ArrayList<>(0);
            for (int i = 0; i < size; i++) {
                unitIds.add(ByteCodec.readLong(reader));
            }
            return;
        }
        int[] ordinals = new int[Math.max(0, Math.min(size, reader.available()))];
        Map<UnitType2, Integer> units = new EnumMap<>(UnitType2.class);
        Map<ItemKind, Long> items = new EnumMap<>(ItemKind.class);
        // Legacy data follows each ordinal directly with its value, so readValue runs inside this
        // loop. Tagged data sends all keys first, so the values wait for the second loop, and its
        // tagged condition turns that loop off for legacy data. The finished map then replaces the
        // old one wholesale.
        for (int i = 0; i < size; i++) {
            ordinals[i] = ByteCodec.readInt(reader);
            if (!tagged) {
                readValue(field, ordinals[i], reader, units, items);
            }
        }
        for (int i = 0; tagged && i < size; i++) {
            readValue(field, ordinals[i], reader, units, items);
        }
        if (field == 1) {
            unitCounts = units;
        } else {
            itemValues = items;
        }
    }

    private static void readValue(int field, int ordinal, ByteReader reader, Map<UnitType2, Integer> units,
            Map<ItemKind, Long> items) throws IOException {
        if (field == 1) {
            UnitType2[] types = UnitType2.cachedValues();
            // An out-of-range ordinal still has its value consumed, which keeps the stream
            // aligned, but the value is filed under DEFAULT. Map.put keeps the last value, so keys
            // -1 and -5 with values 20 and 30 leave DEFAULT holding 30, and writing back sends
            // DEFAULT's ordinal.
            units.put(ordinal >= 0 && ordinal < types.length ? types[ordinal] : UnitType2.DEFAULT, ByteCodec.readInt(reader));
        } else {
            ItemKind[] kinds = ItemKind.cachedValues();
            items.put(ordinal >= 0 && ordinal < kinds.length ? kinds[ordinal] : ItemKind.DEFAULT, ByteCodec.readLong(reader));
        }
    }

    @Override
    public void writeTagged(ByteWriter writer) {
        writer.write(16);
        ByteCodec.writeInt(writer, unitIds.size());
        for (Long id : unitIds) {
            ByteCodec.writeLong(writer, id);
        }
        // The keys are copied once, so the ordinal loop and the value loop walk the same order;
        // the reader pairs the nth key with the nth value.
        List<UnitType2> unitKeys = new ArrayList<>(unitCounts.keySet());
        writer.write(16);
        ByteCodec.writeInt(writer, unitKeys.size());
        for (UnitType2 type : unitKeys) {
            ByteCodec.writeInt(writer, type.ordinal());
        }
        for (UnitType2 type : unitKeys) {
            ByteCodec.writeInt(writer, unitCounts.get(type));
        }
        List<ItemKind> itemKeys = new ArrayList<>(itemValues.keySet());
        writer.write(16);
        ByteCodec.writeInt(writer, itemKeys.size());
        for (ItemKind kind : itemKeys) {
            ByteCodec.writeInt(writer, kind.ordinal());
        }
        for (ItemKind kind : itemKeys) {
            ByteCodec.writeLong(writer, itemValues.get(kind));
        }
    }

    @Override
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, unitIds.size());
        for (Long id : unitIds) {
            ByteCodec.writeLong(writer, id);
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, unitCounts.size());
        for (Map.Entry<UnitType2, Integer> entry : unitCounts.entrySet()) {
            ByteCodec.writeInt(writer, entry.getKey().ordinal());
            ByteCodec.writeInt(writer, entry.getValue());
        }
        ByteCodec.writeInt(writer, 42);
        ByteCodec.writeInt(writer, itemValues.size());
        for (Map.Entry<ItemKind, Long> entry : itemValues.entrySet()) {
            ByteCodec.writeInt(writer, entry.getKey().ordinal());
            ByteCodec.writeLong(writer, entry.getValue());
        }
    }

    @Override
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        // When markerConsumed is true, the marker check for field 0 is skipped because the
        // constructor already read it. For every other field, a missing or non-42 marker stops
        // decoding and leaves the remaining fields untouched.
        for (int field = 0; field < 3; field++) {
            if ((field > 0 || !markerConsumed) && (reader.available() == 0 || ByteCodec.readInt(reader) != 42)) {
                return;
            }
            readField(field, reader, false);
        }
    }
}
