package com.prirevik.titanempires2.save;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.ReadResult;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;

/**
 * Message carrying one field, the zone to attack, read and written in either a legacy layout or a
 * tagged field layout.
 */
public class StartWarAttack extends GruntMessage {
    public Status zoneToAttack = Status.UNASSIGNED;

    public StartWarAttack() {
        super("StartWarAttack1");
    }

    public StartWarAttack(ByteReader reader) throws IOException {
        super("StartWarAttack1", reader);
        // An empty body leaves zoneToAttack at UNASSIGNED and is treated as version one.
        if(reader.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            int header = reader.read();
            if(header == 42) {
                // legacy format: 42 followed by three zero bytes
                if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // The marker and padding have already been consumed, so the zone value follows
                    // directly without its own tag.
                    this.readLegacy(reader, true);
                }
            } else {
                // 43 marks the tagged field format
                if(header != 43) {
                    throw new RuntimeException("Incompatable grunt version \'" + header + "\'");
                }
                this.readBody(reader);
            }
        }
    }

    protected boolean readBody(ByteReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.nextField(16, reader)) {
                case READ: {
                    int value = ByteCodec.readInt(reader);
                    // Ordinals outside the cached values fall back to UNASSIGNED instead of
                    // throwing, so an unknown zone from the wire cannot break parsing.
                    this.zoneToAttack = value >= 0 && value < Status.cachedValues().length ? Status.cachedValues()[value] : Status.UNASSIGNED;
                    break;
                }
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    protected void readLegacy(ByteReader reader, boolean skipTag) throws IOException {
        // When skipTag is false the zone is read only if the next int equals 42; otherwise that
        // int is consumed and the zone stays unchanged.
        if(skipTag ||
           (reader.available() != 0) &&
           (ByteCodec.readInt(reader) == 42)) {
            int value = ByteCodec.readInt(reader);
            this.zoneToAttack = value >= 0 && value < Status.cachedValues().length ? Status.cachedValues()[value] : Status.UNASSIGNED;
        }

    }

    @Override
    public void writeTagged(ByteWriter writer) throws IOException {
        // Field header 16 must match the value readBody passes to nextField.
        writer.write(16);
        ByteCodec.write(writer, this.zoneToAttack.ordinal());
    }

    @Override
    public void writeLegacy(ByteWriter writer) throws IOException {
        // Legacy output writes the tag 42 before the ordinal, the form readLegacy expects when
        // skipTag is false.
        ByteCodec.write(writer, 42);
        ByteCodec.write(writer, this.zoneToAttack.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("zoneToAttack=").append(this.zoneToAttack);
        return "StartWarAttack [" + builder.toString() + "]";
    }
}
