/*
 * Encodes six values of one decoration as fields 0 to 5: a long id, a name string, a long
 * placement time, a boolean flag, a list of long child ids and a label string. The child id list
 * is sent as an int count followed by one long per id.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Message "SocialGift1": one decoration of an account snapshot. */
public class DecorationEntry extends FieldMessage {
    public Long id = 0L;
    public String name = "";
    public Long placedAt = 0L;
    public Boolean flagged = false;
    public List<Long> childIds = new ArrayList<>(0);
    public String label = "";

    public DecorationEntry() {
        super("SocialGift1", 6);
    }

    public DecorationEntry(ByteReader reader) throws IOException {
        super("SocialGift1", 6, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: id = ByteCodec.readLong(reader); break;
        case 1: name = ByteCodec.readString(reader); break;
        case 2: placedAt = ByteCodec.readLong(reader); break;
        case 3: flagged = ByteCodec.readBoolean(reader); break;
        case 4: {
            int size = count(reader);
            // Each read replaces childIds with a new list sized to the count, and ids keep their
            // stream order: a count of 2 followed by the longs 7 and 9 gives [7, 9], and a count
            // of 0 gives an empty list.
            childIds = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                childIds.add(ByteCodec.readLong(reader));
            }
            break;
        }
        case 5: label = ByteCodec.readString(reader); break;
        // readField and writeField share the same index order; an index past 5 reads and writes
        // nothing.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeLong(writer, id); break;
        case 1: ByteCodec.writeString(writer, name); break;
        case 2: ByteCodec.writeLong(writer, placedAt); break;
        case 3: ByteCodec.writeBoolean(writer, flagged); break;
        case 4: {
            ByteCodec.writeInt(writer, childIds.size());
            for (Long value : childIds) {
                ByteCodec.writeLong(writer, value);
            }
            break;
        }
        case 5: ByteCodec.writeString(writer, label); break;
        default: break;
        }
    }
}
