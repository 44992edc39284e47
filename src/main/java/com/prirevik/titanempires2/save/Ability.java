/*
 * Maps two numbered fields to a building type and a count, using the same numbers for reading and
 * writing. The type travels as its ordinal, so reordering the BuildingType constants changes what
 * stored data means.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "ReservedBuilding1": a building type reserved in a city, with its count (CityData.abilities). */
public class Ability extends FieldMessage {
    public BuildingType buildingType = BuildingType.DEFAULT;
    public Integer count = 0;

    public Ability() {
        super("ReservedBuilding1", 2);
    }

    public Ability(ByteReader reader) throws IOException {
        super("ReservedBuilding1", 2, reader);
        // This read must stay here: field initializers run only after super returns, so any value
        // read inside the superclass would be overwritten by the defaults above.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // BuildingType.DEFAULT is passed to pick as the fallback for an ordinal it cannot map.
        case 0: buildingType = pick(BuildingType.cachedValues(), ByteCodec.readInt(reader), BuildingType.DEFAULT); break;
        case 1: count = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, buildingType.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, count); break;
        default: break;
        }
    }
}
