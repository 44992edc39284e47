package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "OpponentProfile1": the public face of a raid opponent: the name the attack screen shows. */
public class OpponentProfile extends FieldMessage {
    public String displayName = "";

    /**
     * One field, index 0. The count passed here must match the cases in readField and writeField.
     */
    public OpponentProfile() {
        super("OpponentProfile1", 1);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // Any other field index is ignored, so displayName keeps its empty default.
        if (field == 0) displayName = ByteCodec.readString(reader);
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        if (field == 0) ByteCodec.writeString(writer, displayName);
    }
}
