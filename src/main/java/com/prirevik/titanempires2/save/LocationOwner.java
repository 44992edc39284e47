/*
 * Holds a location owner's name, guild name and level as the three indexed fields of a
 * FieldMessage named "LocationOwner1". readField and writeField map indexes 0, 1 and 2 to the same
 * fields with matching codec calls, so read and write stay symmetric.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "LocationOwner1": who holds a crossroads location: the name, guild and level shown on its orb. */
public class LocationOwner extends FieldMessage {
    public String name = "";
    public String guildName = "";
    public Integer level = 0;

    public LocationOwner() {
        super("LocationOwner1", 3);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // An index outside 0 to 2 reads nothing and changes no field.
        switch (field) {
        case 0: name = ByteCodec.readString(reader); break;
        case 1: guildName = ByteCodec.readString(reader); break;
        case 2: level = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeString(writer, name); break;
        case 1: ByteCodec.writeString(writer, guildName); break;
        // level is unboxed for writeInt, so a null level throws NullPointerException.
        case 2: ByteCodec.writeInt(writer, level); break;
        default: break;
        }
    }
}
