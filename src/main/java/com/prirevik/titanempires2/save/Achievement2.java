/*
 * Maps three numbered fields (name, progress and a long update time) using the same numbers for
 * reading and writing. The 3 given to the superclass matches cases 0 to 2.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "DiamondSale1": one named sale entry with its progress (CityList.items). */
public class Achievement2 extends FieldMessage {
    public String name = "";
    public Integer progress = 0;
    public Long updateTime = 0L;

    public Achievement2() {
        super("DiamondSale1", 3);
    }

    public Achievement2(ByteReader reader) throws IOException {
        super("DiamondSale1", 3, reader);
        // Read after super returns, because the field initializers would otherwise reset any value
        // read inside the superclass constructor.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: name = ByteCodec.readString(reader); break;
        case 1: progress = ByteCodec.readInt(reader); break;
        case 2: updateTime = ByteCodec.readLong(reader); break;
        // Unknown field numbers are skipped without reading anything, here and in writeField.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeString(writer, name); break;
        case 1: ByteCodec.writeInt(writer, progress); break;
        case 2: ByteCodec.writeLong(writer, updateTime); break;
        default: break;
        }
    }
}
