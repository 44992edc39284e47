/*
 * Holds a slot, a position, a name and an id, encoded under the message name "UnitDeath1" with
 * four numbered fields. readField and writeField map indexes 0 to 3 to the fields in declaration
 * order, matching the count 4 given to FieldMessage, and ignore any other index. Slot and position
 * nest their own messages through read and write; the name and id use ByteCodec.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "UnitDeath1": a unit death with the slot and position it happened at. */
public class Guild extends FieldMessage {
    public Slot slot = new Slot();
    public Position position = new Position();
    public String name = "";
    public Long id = 0L;

    public Guild() {
        super("UnitDeath1", 4);
    }

    public Guild(ByteReader reader) throws IOException {
        super("UnitDeath1", 4, reader);
        // Runs after super() returns, so the field initializers above have already been applied
        // and cannot overwrite what readBody decodes.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: slot = read(new Slot(), reader, tagged); break;
        case 1: position = read(new Position(), reader, tagged); break;
        case 2: name = ByteCodec.readString(reader); break;
        case 3: id = ByteCodec.readLong(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: write(slot, writer, tagged); break;
        case 1: write(position, writer, tagged); break;
        case 2: ByteCodec.writeString(writer, name); break;
        case 3: ByteCodec.writeLong(writer, id); break;
        default: break;
        }
    }
}
