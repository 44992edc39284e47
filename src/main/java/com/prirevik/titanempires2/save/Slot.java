/*
 * Describes one slot's units as ten values under message "UnitSummary1", with the layout handling
 * left to FieldMessage and the values addressed by field number. readField and writeField map the
 * numbers 0 to 9 to the same ten fields, so a number must mean the same value in both switches.
 * The reader constructor leaves the decoding to readBody.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "UnitSummary1": units of one type in a slot. */
public class Slot extends FieldMessage {
    public UnitType unitType = UnitType.DEFAULT;
    public Integer count = 0;
    public Integer level = 0;
    public Integer trainingCount = 0;
    public Integer capacity = 0;
    public Integer startHealth = 0;
    public Integer endHealth = 0;
    public Integer chewedSlot = 0;
    public Integer row = 0;
    public Integer column = 0;

    public Slot() {
        // 10 matches the field numbers 0 through 9 handled below.
        super("UnitSummary1", 10);
    }

    public Slot(ByteReader reader) throws IOException {
        super("UnitSummary1", 10, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // The unit type travels as its ordinal, and UnitType.DEFAULT is given to pick alongside
        // it. Because writeField sends ordinal(), reordering the UnitType constants changes which
        // type a stored number means.
        case 0: unitType = pick(UnitType.cachedValues(), ByteCodec.readInt(reader), UnitType.DEFAULT); break;
        case 1: count = ByteCodec.readInt(reader); break;
        case 2: level = ByteCodec.readInt(reader); break;
        case 3: trainingCount = ByteCodec.readInt(reader); break;
        case 4: capacity = ByteCodec.readInt(reader); break;
        case 5: startHealth = ByteCodec.readInt(reader); break;
        case 6: endHealth = ByteCodec.readInt(reader); break;
        case 7: chewedSlot = ByteCodec.readInt(reader); break;
        case 8: row = ByteCodec.readInt(reader); break;
        case 9: column = ByteCodec.readInt(reader); break;
        // An unknown field number reads no bytes here.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, unitType.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, count); break;
        case 2: ByteCodec.writeInt(writer, level); break;
        case 3: ByteCodec.writeInt(writer, trainingCount); break;
        case 4: ByteCodec.writeInt(writer, capacity); break;
        case 5: ByteCodec.writeInt(writer, startHealth); break;
        case 6: ByteCodec.writeInt(writer, endHealth); break;
        case 7: ByteCodec.writeInt(writer, chewedSlot); break;
        case 8: ByteCodec.writeInt(writer, row); break;
        case 9: ByteCodec.writeInt(writer, column); break;
        // An unknown field number writes nothing.
        default: break;
        }
    }
}
