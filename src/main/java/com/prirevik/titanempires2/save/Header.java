/*
 * Holds a player, a city's level, name and id, a float rating, and start and end times as longs,
 * encoded as "UserInfo1" with seven numbered fields. Indexes 0 to 6 map to the fields in
 * declaration order in both readField and writeField, matching the count 7 passed to FieldMessage;
 * other indexes are skipped. The player nests its own PlayerInfo message, the rest are ByteCodec
 * primitives.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "UserInfo1": basic data of a user and their city (BootData.header). */
public class Header extends FieldMessage {
    public PlayerInfo player = new PlayerInfo();
    public Integer cityLevel = 0;
    public String cityName = "";
    public Long cityId = 0L;
    public Float rating = 0f;
    public Long startTime = 0L;
    public Long endTime = 0L;

    public Header() {
        super("UserInfo1", 7);
    }

    public Header(ByteReader reader) throws IOException {
        super("UserInfo1", 7, reader);
        // readBody runs after super() returns, when the field initializers have already been
        // applied, so decoded values are kept.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // A fresh PlayerInfo is filled and replaces the default one.
        case 0: player = read(new PlayerInfo(), reader, tagged); break;
        case 1: cityLevel = ByteCodec.readInt(reader); break;
        case 2: cityName = ByteCodec.readString(reader); break;
        case 3: cityId = ByteCodec.readLong(reader); break;
        case 4: rating = ByteCodec.readFloat(reader); break;
        case 5: startTime = ByteCodec.readLong(reader); break;
        case 6: endTime = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: write(player, writer, tagged); break;
        case 1: ByteCodec.writeInt(writer, cityLevel); break;
        case 2: ByteCodec.writeString(writer, cityName); break;
        case 3: ByteCodec.writeLong(writer, cityId); break;
        case 4: ByteCodec.writeFloat(writer, rating); break;
        case 5: ByteCodec.writeLong(writer, startTime); break;
        case 6: ByteCodec.writeLong(writer, endTime); break;
        default: break;
        }
    }
}
