/*
 * Stores a map point as two floats, x at index 0 and y at index 1, which FieldMessage reads and
 * writes through readField and writeField.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "Position1": a point on the map. */
public class Position extends FieldMessage {
    /**
     * Both coordinates start at 0, and that is the value a coordinate keeps when the body does not
     * carry it.
     */
    public Float x = 0f;
    public Float y = 0f;

    public Position() {
        super("Position1", 2);
    }

    public Position(ByteReader reader) throws IOException {
        super("Position1", 2, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // Swapping these indexes would swap x and y for existing data; writeField uses the same
        // mapping.
        case 0: x = ByteCodec.readFloat(reader); break;
        case 1: y = ByteCodec.readFloat(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeFloat(writer, x); break;
        case 1: ByteCodec.writeFloat(writer, y); break;
        default: break;
        }
    }
}
