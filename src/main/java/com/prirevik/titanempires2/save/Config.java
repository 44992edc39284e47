/*
 * Carries one field, a list of Event records, read and written through FieldMessage's per-field
 * hooks as an int count followed by each Event in order.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Message "Events1": the event list (BootData.config). */
public class Config extends FieldMessage {
    public List<Event> events = new ArrayList<>(0);

    public Config() {
        super("Events1", 1);
    }

    public Config(ByteReader reader) throws IOException {
        super("Events1", 1, reader);
        readBody(reader);
    }

    /**
     * The field index is not checked, so any index decodes the list. Each read replaces events
     * with a new list, so a count of 0 leaves it empty.
     */
    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
            int size = count(reader);
            events = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                events.add(read(new Event(), reader, tagged));
            }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
            ByteCodec.writeInt(writer, events.size());
            for (Event value : events) {
                write(value, writer, tagged);
            }
    }
}
