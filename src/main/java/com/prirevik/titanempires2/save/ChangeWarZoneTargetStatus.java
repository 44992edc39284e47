/*
 * Carries a war zone status and a targeted flag as a grunt message, with tagged and legacy byte
 * layouts. The reading constructor starts from UNASSIGNED and false. It then sends a 42 followed
 * by three zero bytes to readLegacy and a 43 to readFields, and rejects any other first byte. In
 * both layouts warZone comes first as its ordinal and isTargeted second as a boolean. readFields
 * and writeTagged use a byte 16 before each value, and readLegacy and writeLegacy use an int 42.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;

public class ChangeWarZoneTargetStatus extends GruntMessage {
    public Status warZone;
    public Boolean isTargeted;

    public ChangeWarZoneTargetStatus() {
        super("ChangeWarZoneTargetStatus1");
        this.warZone = Status.UNASSIGNED;
        this.isTargeted = false;
    }

    public ChangeWarZoneTargetStatus(ByteReader arrayDataInput) throws IOException {
        super("ChangeWarZoneTargetStatus1", arrayDataInput);
        // The defaults are reset after super, so a message cut off after warZone reports
        // isTargeted as false.
        this.warZone = Status.UNASSIGNED;
        this.isTargeted = false;
        if (arrayDataInput.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes starts the legacy layout, 43 the tagged layout
            int n = arrayDataInput.read();
            if (n == 42) {
                // A 42 followed by any non-zero byte among the next three leaves both fields at
                // their defaults and sets no version.
                if (arrayDataInput.read() == 0 && arrayDataInput.read() == 0 && arrayDataInput.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(arrayDataInput, true);
                }
            } else if (n == 43) {
                this.readFields(arrayDataInput);
            } else {
                // For example, a leading byte of 99 fails with "Incompatable grunt version '99'".
                throw new RuntimeException(new StringBuffer().append("Incompatable grunt version '").append(n).append("'").toString());
            }
        }
    }

    protected boolean readFields(ByteReader arrayDataInput) throws IOException {
        if (arrayDataInput.available() != 0) {
            // A RETURN from nextField returns false before isTargeted is read, and empty input
            // skips each remaining field.
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    int n = ByteCodec.readInt(arrayDataInput);
                    // An ordinal below 0, or one at or beyond the length of cachedValues(),
                    // decodes as UNASSIGNED instead of throwing.
                    this.warZone = n >= 0 && n < Status.cachedValues().length ? Status.cachedValues()[n] : Status.UNASSIGNED;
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
                    this.isTargeted = ByteCodec.readBoolean(arrayDataInput);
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
     * markerConsumed true means the leading 42 was consumed by the constructor.
     */
    protected void readLegacy(ByteReader arrayDataInput, boolean markerConsumed) throws IOException {
        if (!(markerConsumed || arrayDataInput.available() != 0 && ByteCodec.readInt(arrayDataInput) == 42)) {
            return;
        }
        // When markerConsumed is true, the warZone ordinal is read without checking available().
        // It passes through the same range check as in readFields.
        int n = ByteCodec.readInt(arrayDataInput);
        this.warZone = n >= 0 && n < Status.cachedValues().length ? Status.cachedValues()[n] : Status.UNASSIGNED;
        // Without remaining input and an int 42 marker, isTargeted stays false.
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.isTargeted = ByteCodec.readBoolean(arrayDataInput);
    }

    @Override
    public void writeTagged(ByteWriter arrayDataOutput) throws IOException {
        arrayDataOutput.write(16);
        // The ordinal of warZone is written, so the order of Status's constants has to stay fixed
        // for stored bytes to read back as the same zone.
        ByteCodec.write(arrayDataOutput, this.warZone.ordinal());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.isTargeted.booleanValue());
    }

    /**
     * Must stay symmetric with readLegacy: 42, warZone, 42, isTargeted.
     */
    @Override
    public void writeLegacy(ByteWriter arrayDataOutput) throws IOException {
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.warZone.ordinal());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.isTargeted.booleanValue());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("warZone=").append(this.warZone).toString());
        stringBuffer.append(new StringBuffer().append(", isTargeted=").append(this.isTargeted).toString());
        // With the defaults the result ends with "isTargeted=false]".
        return new StringBuffer().append("ChangeWarZoneTargetStatus [").append(stringBuffer.toString()).append("]").toString();
    }
}
