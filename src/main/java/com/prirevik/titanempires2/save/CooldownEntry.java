/*
 * Encodes three int counters, remaining, duration and uses, as fields 0, 1 and 2 under the
 * WarZoneRoundData1 name; each takes one ByteCodec int.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "WarZoneRoundData1": one cooldown of an account snapshot. */
public class CooldownEntry extends FieldMessage {
    /**
     * All three start at 0, and a decoded entry keeps that value for any index readField is never
     * called with.
     */
    public Integer remaining = 0;
    public Integer duration = 0;
    public Integer uses = 0;

    public CooldownEntry() {
        super("WarZoneRoundData1", 3);
    }

    public CooldownEntry(ByteReader reader) throws IOException {
        super("WarZoneRoundData1", 3, reader);
        readBody(reader);
    }

    /**
     * readField and writeField must keep the same index for each counter; an index past 2 neither
     * reads nor writes anything.
     */
    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        switch (field) {
        case 0: remaining = ByteCodec.readInt(reader); break;
        case 1: duration = ByteCodec.readInt(reader); break;
        case 2: uses = ByteCodec.readInt(reader); break;
        default: break;
        }
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        switch (field) {
        case 0: ByteCodec.writeInt(writer, remaining); break;
        case 1: ByteCodec.writeInt(writer, duration); break;
        case 2: ByteCodec.writeInt(writer, uses); break;
        default: break;
        }
    }
}
