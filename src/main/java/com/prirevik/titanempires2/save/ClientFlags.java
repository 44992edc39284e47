/*
 * Encodes three separate lists, arena kinds, start dates and end dates, as field indices 0, 1 and
 * 2. Each list goes out as an int count followed by its elements. Arena kinds travel as enum
 * ordinals and dates as epoch milliseconds from Date.getTime. Every list carries its own count, so
 * nothing here keeps the three lists the same length.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Message "TimedEvents1": timed events by arena kind with start and end dates. */
public class ClientFlags extends FieldMessage {
    public List<ArenaKind> arenaKinds = new ArrayList<>(0);
    public List<Date> startDates = new ArrayList<>(0);
    public List<Date> endDates = new ArrayList<>(0);

    public ClientFlags() {
        super("TimedEvents1", 3);
    }

    public ClientFlags(ByteReader reader) throws IOException {
        super("TimedEvents1", 3, reader);
        readBody(reader);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        // Each case replaces its list with a new one sized to the count it reads. An index past 2
        // consumes no bytes.
        switch (field) {
        case 0: {
            int size = count(reader);
            arenaKinds = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each ordinal goes through pick with NONE as the fallback argument.
                arenaKinds.add(pick(ArenaKind.cachedValues(), ByteCodec.readInt(reader), ArenaKind.NONE));
            }
            break;
        }
        case 1: {
            int size = count(reader);
            startDates = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // The inverse of getTime in writeField: a long of 1000 becomes a Date one second
                // after the epoch.
                startDates.add(new Date(ByteCodec.readLong(reader)));
            }
            break;
        }
        case 2: {
            int size = count(reader);
            endDates = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                endDates.add(new Date(ByteCodec.readLong(reader)));
            }
            break;
        }
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: {
            ByteCodec.writeInt(writer, arenaKinds.size());
            for (ArenaKind value : arenaKinds) {
                ByteCodec.writeInt(writer, value.ordinal());
            }
            break;
        }
        case 1: {
            ByteCodec.writeInt(writer, startDates.size());
            for (Date value : startDates) {
                ByteCodec.writeLong(writer, value.getTime());
            }
            break;
        }
        case 2: {
            ByteCodec.writeInt(writer, endDates.size());
            for (Date value : endDates) {
                ByteCodec.writeLong(writer, value.getTime());
            }
            break;
        }
        default: break;
        }
    }
}
