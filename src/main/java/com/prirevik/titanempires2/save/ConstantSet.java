/*
 * Encodes a unit type, a long id and a string name as fields 0, 1 and 2. The unit type travels as
 * its enum ordinal; the id and name go through ByteCodec's long and string codecs.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "TitanSale1": a titan sale. */
public class ConstantSet extends FieldMessage {
    public UnitType2 unitType = UnitType2.DEFAULT;
    public Long id = 0L;
    public String name = "";

    public ConstantSet() {
        super("TitanSale1", 3);
    }

    public ConstantSet(ByteReader reader) throws IOException {
        super("TitanSale1", 3, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // UnitType2 ordinals are resolved with pick, using DEFAULT as the fallback argument; an
        // unknown index consumes nothing.
        case 0: unitType = pick(UnitType2.cachedValues(), ByteCodec.readInt(reader), UnitType2.DEFAULT); break;
        case 1: id = ByteCodec.readLong(reader); break;
        case 2: name = ByteCodec.readString(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        // Writing ordinal() ties the wire value to the declaration order of UnitType2, so
        // reordering its constants changes what earlier encoded data decodes to.
        case 0: ByteCodec.writeInt(writer, unitType.ordinal()); break;
        case 1: ByteCodec.writeLong(writer, id); break;
        case 2: ByteCodec.writeString(writer, name); break;
        default: break;
        }
    }
}
