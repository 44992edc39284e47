package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/**
 * A level as LevelLoader reads it from a level file (wire name "Level1"). No field of it is read
 * anywhere in the code, so the body holds none.
 */
public class Level2 extends GruntMessage {
    public Level2() {
        super("Level1");
    }

    public Level2(ByteReader reader) throws IOException {
        super("Level1", reader);
        // Empty body: V1; 42 with three zero bytes: legacy; 43: tagged; anything else throws.
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // A first byte of 43 is accepted, but nothing after it is read.
            int grunt = reader.read();
            if (grunt == 42) {
                // The && chain stops at the first nonzero byte. In that case no version is set and
                // readLegacy is not called.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(reader, true);
                }
            } else if (grunt != 43) {
                throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
            }
        }
    }

    @Override
    protected void readLegacy(ByteReader reader, boolean markerConsumed) {
    }

    @Override
    public void writeTagged(ByteWriter writer) {
    }

    @Override
    public void writeLegacy(ByteWriter writer) {
    }
}
