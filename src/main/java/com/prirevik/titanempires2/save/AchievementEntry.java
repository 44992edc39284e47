/*
 * Holds an achievement type and an amount as fields 0 and 1. The type is written as its ordinal
 * and read back through pick, so the order of AchievementType's constants is part of the stored
 * format.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "Achievement1": one amount in the rigged treasure reward lists (Achievements2). */
public class AchievementEntry extends FieldMessage {
    public AchievementType type = AchievementType.DEFAULT;
    public Integer amount = 0;

    public AchievementEntry() {
        super("Achievement1", 2);
    }

    public AchievementEntry(ByteReader reader) throws IOException {
        super("Achievement1", 2, reader);
        // Must stay after super: field initializers run once super returns and would overwrite any
        // values read inside it.
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        // AchievementType.DEFAULT is the fallback passed to pick.
        case 0: type = pick(AchievementType.cachedValues(), ByteCodec.readInt(reader), AchievementType.DEFAULT); break;
        case 1: amount = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, type.ordinal()); break;
        case 1: ByteCodec.writeInt(writer, amount); break;
        default: break;
        }
    }
}
