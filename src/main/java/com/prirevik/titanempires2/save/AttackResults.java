/*
 * Serializes a record of recent attacks as a FieldMessage with five numbered fields: a name, a
 * list of building extras, a list of guilds, a description and a date. readField and writeField
 * each handle one field number, and the two must use the same number and encoding for a field or a
 * written message will not read back. Nested entries receive the parent's tagged flag, so the
 * whole tree uses one format.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message "CombatResults1": the results of the last attacks (BootData.buildings). */
public class AttackResults extends FieldMessage {
    public String name = "";
    public List<CombatBuildingExtra> buildingExtras = new ArrayList<>(0);
    public List<Guild> guilds = new ArrayList<>(0);
    public String description = "";
    public Date date = new Date(0L);

    /**
     * 5 is the field count, covered by numbers 0 to 4 below.
     */
    public AttackResults() {
        super("CombatResults1", 5);
    }

    public AttackResults(ByteReader reader) throws IOException {
        super("CombatResults1", 5, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: name = ByteCodec.readString(reader); break;
        case 1: {
            // The list is replaced rather than appended to, so decoding into a used instance drops
            // its old entries.
            int size = count(reader);
            buildingExtras = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                buildingExtras.add(read(new CombatBuildingExtra(), reader, tagged));
            }
            break;
        }
        case 2: {
            int size = count(reader);
            guilds = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                guilds.add(read(new Guild(), reader, tagged));
            }
            break;
        }
        case 3: description = ByteCodec.readString(reader); break;
        // The date travels as epoch milliseconds, the value getTime writes.
        case 4: date = new Date(ByteCodec.readLong(reader)); break;
        // An unknown field number reads nothing.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeString(writer, name); break;
        case 1: {
            ByteCodec.writeInt(writer, buildingExtras.size());
            for (CombatBuildingExtra value : buildingExtras) {
                write(value, writer, tagged);
            }
            break;
        }
        case 2: {
            ByteCodec.writeInt(writer, guilds.size());
            for (Guild value : guilds) {
                write(value, writer, tagged);
            }
            break;
        }
        case 3: ByteCodec.writeString(writer, description); break;
        case 4: ByteCodec.writeLong(writer, date.getTime()); break;
        default: break;
        }
    }
}
