/*
 * Carries a squad type and a tutorial step number as a grunt message, read from and written to
 * bytes in a tagged or a legacy layout. The reading constructor sets DEFAULT and 0, then chooses
 * readLegacy after a 42 followed by three zero bytes, readFields after a 43, or fails on any other
 * first byte. In either layout type comes before step. Each field is preceded by a byte 16 in the
 * tagged form and by an int 42 in the legacy form.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;

public class ChangeTutorialStep extends GruntMessage {
    public SquadType type;
    public Integer step;

    public ChangeTutorialStep() {
        super("ChangeTutorialStep1");
        this.type = SquadType.DEFAULT;
        this.step = 0;
    }

    public ChangeTutorialStep(ByteReader arrayDataInput) throws IOException {
        super("ChangeTutorialStep1", arrayDataInput);
        // Fields are reset after super, so a stream that supplies only the type leaves step at 0.
        this.type = SquadType.DEFAULT;
        this.step = 0;
        if (arrayDataInput.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes starts the legacy layout, 43 the tagged layout
            int n = arrayDataInput.read();
            if (n == 42) {
                // A 42 without three zero bytes after it reads no fields and sets no version, and
                // the message keeps DEFAULT and 0.
                if (arrayDataInput.read() == 0 && arrayDataInput.read() == 0 && arrayDataInput.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(arrayDataInput, true);
                }
            } else if (n == 43) {
                this.readFields(arrayDataInput);
            } else {
                // For example, a leading byte of 44 throws "Incompatable grunt version '44'".
                throw new RuntimeException(new StringBuffer().append("Incompatable grunt version '").append(n).append("'").toString());
            }
        }
    }

    protected boolean readFields(ByteReader arrayDataInput) throws IOException {
        if (arrayDataInput.available() != 0) {
            // A RETURN from nextField returns false before step is read. Running out of input
            // skips every later field.
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    int n = ByteCodec.readInt(arrayDataInput);
                    // If cachedValues() held three entries, n = 2 would pick the last one, while n
                    // = 3 or n = -1 would fall back to DEFAULT.
                    this.type = n >= 0 && n < SquadType.cachedValues().length ? SquadType.cachedValues()[n] : SquadType.DEFAULT;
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
                    this.step = ByteCodec.readInt(arrayDataInput);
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
     * markerConsumed true skips reading the first 42 marker, because the constructor has already
     * consumed it.
     */
    protected void readLegacy(ByteReader arrayDataInput, boolean markerConsumed) throws IOException {
        if (!(markerConsumed || arrayDataInput.available() != 0 && ByteCodec.readInt(arrayDataInput) == 42)) {
            return;
        }
        // This is the same ordinal check as in readFields, so both layouts decode a bad ordinal
        // the same way.
        int n = ByteCodec.readInt(arrayDataInput);
        this.type = n >= 0 && n < SquadType.cachedValues().length ? SquadType.cachedValues()[n] : SquadType.DEFAULT;
        // Without remaining input and a following int 42, step keeps its default of 0.
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.step = ByteCodec.readInt(arrayDataInput);
    }

    @Override
    public void writeTagged(ByteWriter arrayDataOutput) throws IOException {
        arrayDataOutput.write(16);
        // The type travels as its ordinal, so the order of SquadType's constants has to stay fixed
        // for stored bytes to decode to the same type.
        ByteCodec.write(arrayDataOutput, this.type.ordinal());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.step.intValue());
    }

    /**
     * Must mirror readLegacy: 42, type, 42, step.
     */
    @Override
    public void writeLegacy(ByteWriter arrayDataOutput) throws IOException {
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.type.ordinal());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.step.intValue());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("type=").append(this.type).toString());
        stringBuffer.append(new StringBuffer().append(", step=").append(this.step).toString());
        // The output has the form "ChangeTutorialStep [type=..., step=...]".
        return new StringBuffer().append("ChangeTutorialStep [").append(stringBuffer.toString()).append("]").toString();
    }
}
