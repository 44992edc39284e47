/*
 * Keeps three lists of AchievementEntry under field ids 0, 1 and 2, named primary, secondary and
 * tertiary; the 3 passed to FieldMessage matches those three ids. Each list is encoded as an int
 * count followed by its entries, and each entry is read or written with the tagged flag the caller
 * supplies. The no-argument constructor leaves all three lists empty, and the reader constructor
 * decodes the body through readBody.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Message "RiggedTreasureRewards1": the three rigged treasure reward lists (BootData.achievements). */
public class Achievements2 extends FieldMessage {
    public List<AchievementEntry> primary = new ArrayList<>(0);
    public List<AchievementEntry> secondary = new ArrayList<>(0);
    public List<AchievementEntry> tertiary = new ArrayList<>(0);

    public Achievements2() {
        super("RiggedTreasureRewards1", 3);
    }

    public Achievements2(ByteReader reader) throws IOException {
        super("RiggedTreasureRewards1", 3, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: {
            // Decoding builds a new list sized to the count just read, so the old contents are
            // replaced rather than extended; cases 1 and 2 follow the same pattern.
            int size = count(reader);
            primary = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                primary.add(read(new AchievementEntry(), reader, tagged));
            }
            break;
        }
        case 1: {
            int size = count(reader);
            secondary = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                secondary.add(read(new AchievementEntry(), reader, tagged));
            }
            break;
        }
        case 2: {
            int size = count(reader);
            tertiary = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                tertiary.add(read(new AchievementEntry(), reader, tagged));
            }
            break;
        }
        // Unknown field ids consume no bytes here.
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: {
            // The count goes first and the entries follow in list order, which is the exact shape
            // that readField's case 0 expects.
            ByteCodec.writeInt(writer, primary.size());
            for (AchievementEntry value : primary) {
                write(value, writer, tagged);
            }
            break;
        }
        case 1: {
            ByteCodec.writeInt(writer, secondary.size());
            for (AchievementEntry value : secondary) {
                write(value, writer, tagged);
            }
            break;
        }
        case 2: {
            ByteCodec.writeInt(writer, tertiary.size());
            for (AchievementEntry value : tertiary) {
                write(value, writer, tagged);
            }
            break;
        }
        default: break;
        }
    }
}
