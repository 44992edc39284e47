/*
 * Holds one city obstacle's five fields and maps each field index to its codec. readField decodes
 * index n and writeField encodes the same field in the same form, so indices 0 to 4 must agree
 * between them. The nested position goes through read and write with the caller's tagged flag, and
 * createdTime travels as epoch milliseconds taken from Date.getTime.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.Date;

/** Message "ObstacleData1": an obstacle placed in a city (CityData.obstacles). */
public class Building2 extends FieldMessage {
    public Long id = 0L;
    public Position position = new Position();
    public BuildingType2 type = BuildingType2.ROCK_1X1;
    public Date createdTime = new Date(0L);
    public Long reward = 0L;

    public Building2() {
        super("ObstacleData1", 5);
    }

    public Building2(ByteReader reader) throws IOException {
        super("ObstacleData1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: position = read(new Position(), reader, tagged); break;
        case 2: type = pick(BuildingType2.cachedValues(), ByteCodec.readInt(reader), BuildingType2.ROCK_1X1); break;
        // The long is epoch milliseconds; the default new Date(0L) writes back as 0.
        case 3: createdTime = new Date(ByteCodec.readLong(reader)); break;
        case 4: reward = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: write(position, writer, tagged); break;
        // Ordinals 0 to 6 name the seven BuildingType2 constants, so reordering them changes the
        // meaning of stored data.
        case 2: ByteCodec.writeInt(writer, type.ordinal()); break;
        case 3: ByteCodec.writeLong(writer, createdTime.getTime()); break;
        case 4: ByteCodec.writeLong(writer, reward); break;
        default: break;
        }
    }
}
