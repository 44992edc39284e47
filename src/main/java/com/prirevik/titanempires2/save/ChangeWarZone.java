/*
 * Carries a user ID and a new zone status as a grunt message and moves them to and from bytes in a
 * tagged or a legacy layout. The reading constructor resets userID to 0 and newZone to UNASSIGNED,
 * then branches on the first byte. 42 followed by three zero bytes goes to readLegacy, 43 goes to
 * readFields, and any other byte throws. userID is written and read as a long. newZone is written
 * and read as its ordinal in Status.cachedValues(), and an ordinal outside that range decodes as
 * UNASSIGNED.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;

public class ChangeWarZone extends GruntMessage {
    public Long userID;
    public Status newZone;

    public ChangeWarZone() {
        super("ChangeWarZone1");
        this.userID = 0L;
        this.newZone = Status.UNASSIGNED;
    }

    public ChangeWarZone(ByteReader arrayDataInput) throws IOException {
        super("ChangeWarZone1", arrayDataInput);
        // The defaults are set after super, so any field the input does not reach stays 0 or
        // UNASSIGNED.
        this.userID = 0L;
        this.newZone = Status.UNASSIGNED;
        if (arrayDataInput.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes starts the legacy layout, 43 the tagged layout
            int n = arrayDataInput.read();
            if (n == 42) {
                // If any of the three bytes after 42 is non-zero, nothing is read and no version
                // is set.
                if (arrayDataInput.read() == 0 && arrayDataInput.read() == 0 && arrayDataInput.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(arrayDataInput, true);
                }
            } else if (n == 43) {
                this.readFields(arrayDataInput);
            } else {
                // For example, a first byte of 1 throws "Incompatable grunt version '1'".
                throw new RuntimeException(new StringBuffer().append("Incompatable grunt version '").append(n).append("'").toString());
            }
        }
    }

    protected boolean readFields(ByteReader arrayDataInput) throws IOException {
        if (arrayDataInput.available() != 0) {
            // The userID tag is checked first, and a RETURN here returns false with newZone still
            // UNASSIGNED. An exhausted reader skips every remaining field.
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    this.userID = ByteCodec.readLong(arrayDataInput);
                    break;
                }
                case RETURN: {
                    return false;
                }
                default:
                    break;
            }
        }
        if (arrayDataInput.available() != 0) {
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    int n = ByteCodec.readInt(arrayDataInput);
                    // Any ordinal outside Status.cachedValues() maps to UNASSIGNED instead of
                    // throwing.
                    this.newZone = n >= 0 && n < Status.cachedValues().length ? Status.cachedValues()[n] : Status.UNASSIGNED;
                    break;
                }
                case RETURN: {
                    return false;
                }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * With markerConsumed true the first marker has already been read, so userID is read
     * immediately.
     */
    protected void readLegacy(ByteReader arrayDataInput, boolean markerConsumed) throws IOException {
        if (!(markerConsumed || arrayDataInput.available() != 0 && ByteCodec.readInt(arrayDataInput) == 42)) {
            return;
        }
        this.userID = ByteCodec.readLong(arrayDataInput);
        // The marker between the fields is read as an int even though the field before it is a
        // long. If it is absent or not 42, newZone stays UNASSIGNED.
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        int n = ByteCodec.readInt(arrayDataInput);
        // The range check matches readFields, so an out-of-range ordinal gives UNASSIGNED in both
        // layouts.
        this.newZone = n >= 0 && n < Status.cachedValues().length ? Status.cachedValues()[n] : Status.UNASSIGNED;
    }

    @Override
    public void writeTagged(ByteWriter arrayDataOutput) throws IOException {
        arrayDataOutput.write(16);
        // Each value is preceded by a single byte 16, which is the tag readFields passes to
        // nextField. The long is followed by the ordinal.
        ByteCodec.write(arrayDataOutput, this.userID.longValue());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.newZone.ordinal());
    }

    /**
     * The field order and the 42 markers must match readLegacy.
     */
    @Override
    public void writeLegacy(ByteWriter arrayDataOutput) throws IOException {
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.userID.longValue());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.newZone.ordinal());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("userID=").append(this.userID).toString());
        stringBuffer.append(new StringBuffer().append(", newZone=").append(this.newZone).toString());
        // With the defaults the result starts "ChangeWarZone [userID=0, newZone=", followed by the
        // text of UNASSIGNED.
        return new StringBuffer().append("ChangeWarZone [").append(stringBuffer.toString()).append("]").toString();
    }
}
