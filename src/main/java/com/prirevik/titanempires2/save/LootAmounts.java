/*
 * Holds a raid's three loot amounts as ints, at field indices 0 to 2, and FieldMessage reads and
 * writes them through readField and writeField. Both switches must map each index to the same
 * resource, or values read back land in the wrong field.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "LootAmounts1": how much of each resource a raid can take from the defender's storages. */
public class LootAmounts extends FieldMessage {
    public Integer goldAmount = 0;
    public Integer stoneAmount = 0;
    public Integer titaniteAmount = 0;

    public LootAmounts() {
        super("LootAmounts1", 3);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: goldAmount = ByteCodec.readInt(reader); break;
        case 1: stoneAmount = ByteCodec.readInt(reader); break;
        case 2: titaniteAmount = ByteCodec.readInt(reader); break;
        // An index outside 0 to 2 reads nothing and leaves every amount unchanged.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, goldAmount); break;
        case 1: ByteCodec.writeInt(writer, stoneAmount); break;
        case 2: ByteCodec.writeInt(writer, titaniteAmount); break;
        default: break;
        }
    }
}
