/*
 * Pairs a nested BuildingState with an int level as fields 0 and 1. Field 0 is decoded into a
 * fresh BuildingState and encoded through write, both with the caller's tagged flag, so the nested
 * message follows the outer layout.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "ArenaHero1": a hero on an alliance arena door, with its building state. */
public class ArenaHero extends FieldMessage {
    public BuildingState building = new BuildingState();
    public Integer level = 0;

    public ArenaHero() {
        super("ArenaHero1", 2);
    }

    public ArenaHero(ByteReader reader) throws IOException {
        super("ArenaHero1", 2, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // The field ids here must stay in step with the cases in writeField, or stored bytes are
        // read into the wrong members.
        case 0: building = read(new BuildingState(), reader, tagged); break;
        case 1: level = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: write(building, writer, tagged); break;
        case 1: ByteCodec.writeInt(writer, level); break;
        default: break;
        }
    }
}
