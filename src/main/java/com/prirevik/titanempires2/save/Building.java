/*
 * Holds five fields of a unit summary and encodes each one by field index. readField decodes index
 * n from the reader and writeField encodes the same field in the same form, so both switches must
 * list indices 0 to 4 with matching types. The reading constructor passes the name and the count 5
 * to FieldMessage and then calls readBody. Any field the body does not supply keeps its
 * initializer.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "HeroSummary1": a hero as a battle records it (Tile.buildings). */
public class Building extends FieldMessage {
    public UnitType unitType = UnitType.DEFAULT;
    public Rarity rarity = Rarity.COMMON;
    public Integer level = 0;
    public Boolean specialBuff = false;
    public Integer ascension = 0;

    public Building() {
        super("HeroSummary1", 5);
    }

    public Building(ByteReader reader) throws IOException {
        super("HeroSummary1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // Enums travel as ordinals, so reordering UnitType or Rarity constants changes what stored
        // bytes mean.
        case 0: unitType = pick(UnitType.cachedValues(), ByteCodec.readInt(reader), UnitType.DEFAULT); break;
        case 1: rarity = pick(Rarity.cachedValues(), ByteCodec.readInt(reader), Rarity.COMMON); break;
        case 2: level = ByteCodec.readInt(reader); break;
        case 3: specialBuff = ByteCodec.readBoolean(reader); break;
        case 4: ascension = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, unitType.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, rarity.ordinal()); break;
        case 2: ByteCodec.writeInt(writer, level); break;
        case 3: ByteCodec.writeBoolean(writer, specialBuff); break;
        case 4: ByteCodec.writeInt(writer, ascension); break;
        default: break;
        }
    }
}
