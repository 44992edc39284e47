package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadResult;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/**
 * Base of the save messages that BootData nests: a subclass reads and writes its fields by index and
 * this class walks them in both layouts. Tagged: a 16 marker before each field, a nested message in
 * a group. Legacy: an int 42 before each field, a nested message as its own legacy output.
 */
abstract class FieldMessage extends GruntMessage {
    private final int fieldCount;

    FieldMessage(String name, int fieldCount) {
        super(name);
        this.fieldCount = fieldCount;
    }

    FieldMessage(String name, int fieldCount, ByteReader reader) throws IOException {
        super(name, reader);
        this.fieldCount = fieldCount;
    }

    /** Reads the body: nothing = V1 defaults, 2A 00 00 00 = legacy layout, 2B = tagged layout. */
    final void readBody(ByteReader reader) throws IOException {
        int layout = GruntBody.layout(reader);
        if (layout <= GruntBody.LEGACY) {
            setVersion(GruntVersion.V1);
        }
        // true: the 2A 00 00 00 that identified the legacy layout doubles as field 0's marker. Any
        // other layout keeps the defaults.
        if (layout == GruntBody.LEGACY) {
            readLegacy(reader, true);
        } else if (layout == GruntBody.TAGGED) {
            readTagged(reader);
        }
    }

    /** Reads the fields in order while bytes remain; false when a marker says RETURN. */
    boolean readTagged(ByteReader reader) throws IOException {
        // The loop stops at fieldCount or when the bytes run out. Fields it does not reach keep
        // their initial values.
        for (int field = 0; field < fieldCount && reader.available() != 0; field++) {
            ReadResult result = nextField(16, reader);
            if (result == ReadResult.RETURN) {
                return false;
            }
            // A result other than READ or RETURN leaves this field unread and moves on to the next
            // index.
            if (result == ReadResult.READ) {
                readField(field, reader, true);
            }
        }
        return true;
    }

    /** Reads each field after an int 42; a missing marker or the end of the bytes keeps the rest. */
    @Override
    protected void readLegacy(ByteReader reader, boolean markerConsumed) throws IOException {
        for (int field = 0; field < fieldCount; field++) {
            // Field 0's marker is skipped when the caller already consumed it. The int read by
            // this check is consumed even when it is not 42.
            if ((field > 0 || !markerConsumed) && !(reader.available() != 0 && ByteCodec.readInt(reader) == 42)) {
                return;
            }
            readField(field, reader, false);
        }
    }

    @Override
    public void writeTagged(ByteWriter writer) throws IOException {
        for (int field = 0; field < fieldCount; field++) {
            // Every field is written, with nothing omitted for default values. readTagged reads
            // them back by position.
            writer.write(16);
            writeField(field, writer, true);
        }
    }

    @Override
    public void writeLegacy(ByteWriter writer) throws IOException {
        for (int field = 0; field < fieldCount; field++) {
            ByteCodec.writeInt(writer, 42);
            writeField(field, writer, false);
        }
    }

    abstract void readField(int field, ByteReader reader, boolean tagged) throws IOException;

    abstract void writeField(int field, ByteWriter writer, boolean tagged) throws IOException;

    /** The constant with that ordinal, or the fallback for an ordinal out of range. */
    static <E> E pick(E[] values, int ordinal, E fallback) {
        // Example: with one constant, ordinal 0 gives that constant, while 1 or -1 gives the
        // fallback.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : fallback;
    }

    /** A list or map size, which cannot exceed the bytes left. */
    static int count(ByteReader reader) throws IOException {
        int count = ByteCodec.readInt(reader);
        // Each element takes at least one byte, so a count above the bytes left cannot be valid.
        if (count < 0 || count > reader.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }

    /** The marker before a field of a struct written inline: tagged 16, legacy int 42. */
    boolean marker(ByteReader reader, boolean tagged) throws IOException {
        // At the end of the bytes no marker is read, and the field counts as absent.
        if (reader.available() == 0) {
            return false;
        }
        return tagged ? nextField(16, reader) == ReadResult.READ : ByteCodec.readInt(reader) == 42;
    }

    static <T extends FieldMessage> T read(T message, ByteReader reader, boolean tagged) throws IOException {
        if (tagged) {
            reader.beginGroup();
            message.readTagged(reader);
            reader.endGroup();
        } else {
            // false: a nested legacy message starts with its own int 42, which writeLegacy emits
            // before field 0.
            message.readLegacy(reader, false);
        }
        return message;
    }

    static void write(FieldMessage message, ByteWriter writer, boolean tagged) throws IOException {
        if (tagged) {
            writer.beginGroup();
            message.writeTagged(writer);
            writer.endGroup();
        } else {
            message.writeLegacy(writer);
        }
    }
}
