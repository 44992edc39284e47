/*
 * Holds one level's result (key, stars, attempts, bonus, score) and converts it to and from bytes
 * in two layouts. The reading constructor checks the first body byte to choose a layout. A tagged
 * body goes through nextField and readField. A legacy body goes through readLegacy, which also
 * ends in readField. Both read paths fill the same five fields by index 0 to 4 in one fixed order.
 * writeTagged and writeLegacy emit that same order, because fields are matched only by position.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadResult;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "LevelStatus1": the player's result on one level, kept in AccountSnapshot.levelStatuses. */
public class LevelStatus extends GruntMessage {
    public String key = "";
    public Integer stars = 0;
    public Integer attempts = 0;
    public Bonus bonus = Bonus.NONE;
    public Integer score = 0;

    public LevelStatus() {
        super("LevelStatus1");
    }

    /** Reads the body: nothing = V1 defaults, 2A 00 00 00 = legacy layout, 2B = tagged layout. */
    public LevelStatus(ByteReader reader) throws IOException {
        super("LevelStatus1", reader);
        // An empty body leaves every field at its declared default.
        if (reader.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }
        int version = reader.read();
        // After 42, the next three bytes must all be zero before the legacy read runs. Reading
        // stops at the first nonzero byte, and the constructor returns with defaults.
        if (version == 42) {
            if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                setVersion(GruntVersion.V1);
                // The marker for field 0 counts as already read, so readLegacy starts directly at
                // key.
                readLegacy(reader, true);
            }
            return;
        }
        if (version != 43) {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
        // Reads at most five fields and stops early when bytes run out. A result other than READ
        // or RETURN reads nothing for that index but still moves on to the next one.
        for (int field = 0; field < 5 && reader.available() != 0; field++) {
            ReadResult result = nextField(16, reader);
            if (result == ReadResult.RETURN) {
                return;
            }
            if (result == ReadResult.READ) {
                readField(field, reader);
            }
        }
    }

    private void readField(int field, ByteReader reader) throws IOException {
        switch (field) {
            case 0:
                key = ByteCodec.readString(reader);
                break;
            case 1:
                stars = ByteCodec.readInt(reader);
                break;
            case 2:
                attempts = ByteCodec.readInt(reader);
                break;
            case 3:
                int ordinal = ByteCodec.readInt(reader);
                // An ordinal outside Bonus's range, such as -1 or cachedValues().length, falls
                // back to NONE instead of throwing.
                bonus = ordinal >= 0 && ordinal < Bonus.cachedValues().length ? Bonus.cachedValues()[ordinal] : Bonus.NONE;
                break;
            // Index 4 lands here, so score is the last field in both layouts.
            default:
                score = ByteCodec.readInt(reader);
        }
    }

    @Override
    public void writeTagged(ByteWriter writer) {
        writer.write(16);
        ByteCodec.write(writer, key);
        writer.write(16);
        ByteCodec.write(writer, stars);
        writer.write(16);
        ByteCodec.write(writer, attempts);
        writer.write(16);
        // bonus is sent as its ordinal, so reordering the Bonus constants changes what stored
        // bytes decode to.
        ByteCodec.write(writer, bonus.ordinal());
        writer.write(16);
        ByteCodec.write(writer, score);
    }

    @Override
    public void writeLegacy(ByteWriter writer) {
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, key);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, stars);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, attempts);
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, bonus.ordinal());
        ByteCodec.writeInt(writer, 42);
        ByteCodec.write(writer, score);
    }

    @Override
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        for (int field = 0; field < 5; field++) {
            // Every field needs an int 42 before it, except field 0 when the caller already
            // consumed that marker. A missing or different marker stops the read, and the
            // remaining fields keep their defaults. For example, if markers are present only for
            // key and stars, then attempts, bonus and score stay 0, NONE and 0.
            if ((field > 0 || !markerConsumed) && (reader.available() == 0 || ByteCodec.readInt(reader) != 42)) {
                return;
            }
            readField(field, reader);
        }
    }
}
