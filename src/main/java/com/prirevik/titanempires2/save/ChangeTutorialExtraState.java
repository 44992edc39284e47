/*
 * Carries a squad type, a key and a state as a grunt message, with tagged and legacy byte layouts
 * for reading and writing. The reading constructor starts from DEFAULT, 0 and 0 and picks a layout
 * from the first byte. readFields expects a tag of 16 before each value, which writeTagged
 * produces, and readLegacy expects an int 42 before each value, which writeLegacy produces. Both
 * layouts use the field order type, key, state. The type is stored as its ordinal, and on reading,
 * any ordinal with no matching entry in SquadType.cachedValues() becomes DEFAULT.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;

public class ChangeTutorialExtraState extends GruntMessage {
    public SquadType type;
    public Integer key;
    public Integer state;

    public ChangeTutorialExtraState() {
        super("ChangeTutorialExtraState1");
        this.type = SquadType.DEFAULT;
        this.key = 0;
        this.state = 0;
    }

    public ChangeTutorialExtraState(ByteReader arrayDataInput) throws IOException {
        super("ChangeTutorialExtraState1", arrayDataInput);
        // The defaults are set after super so that any field the input never supplies keeps
        // DEFAULT or 0.
        this.type = SquadType.DEFAULT;
        this.key = 0;
        this.state = 0;
        // An empty reader is not an error: the message is marked V1 and keeps all of its defaults.
        if (arrayDataInput.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes starts the legacy layout, 43 the tagged layout
            int n = arrayDataInput.read();
            if (n == 42) {
                // If any of the three bytes after 42 is non-zero, the constructor reads nothing
                // more and sets no version, and the reads stop at the first non-zero byte.
                if (arrayDataInput.read() == 0 && arrayDataInput.read() == 0 && arrayDataInput.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(arrayDataInput, true);
                }
            } else if (n == 43) {
                this.readFields(arrayDataInput);
            } else {
                // Any first byte other than 42 or 43 fails here, for example a first byte of 0
                // gives "Incompatable grunt version '0'".
                throw new RuntimeException(new StringBuffer().append("Incompatable grunt version '").append(n).append("'").toString());
            }
        }
    }

    protected boolean readFields(ByteReader arrayDataInput) throws IOException {
        if (arrayDataInput.available() != 0) {
            // Reading stops at the first RETURN from nextField and reports false, which leaves key
            // and state at 0. When input has run out, every remaining check on available() is
            // false, so nothing more is read.
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    int n = ByteCodec.readInt(arrayDataInput);
                    // An ordinal outside the cachedValues range falls back to DEFAULT instead of
                    // throwing. For example, -1, or the array length itself, both map to DEFAULT.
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
                    this.key = ByteCodec.readInt(arrayDataInput);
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
                    this.state = ByteCodec.readInt(arrayDataInput);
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
     * markerConsumed true means the caller already consumed the leading 42.
     */
    protected void readLegacy(ByteReader arrayDataInput, boolean markerConsumed) throws IOException {
        if (!(markerConsumed || arrayDataInput.available() != 0 && ByteCodec.readInt(arrayDataInput) == 42)) {
            return;
        }
        // The type is read without checking available() when markerConsumed is true. The same
        // range check as in readFields turns a bad ordinal into DEFAULT.
        int n = ByteCodec.readInt(arrayDataInput);
        this.type = n >= 0 && n < SquadType.cachedValues().length ? SquadType.cachedValues()[n] : SquadType.DEFAULT;
        // A missing or different int marker ends the read here, so state stays 0 even if bytes
        // remain.
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.key = ByteCodec.readInt(arrayDataInput);
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.state = ByteCodec.readInt(arrayDataInput);
    }

    @Override
    public void writeTagged(ByteWriter arrayDataOutput) throws IOException {
        arrayDataOutput.write(16);
        // The ordinal written here is read back through cachedValues(), so changing the order of
        // SquadType's constants would decode older bytes to a different type.
        ByteCodec.write(arrayDataOutput, this.type.ordinal());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.key.intValue());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.state.intValue());
    }

    /**
     * This layout must stay symmetric with readLegacy: a 42 marker, then the value, for each
     * field in order.
     */
    @Override
    public void writeLegacy(ByteWriter arrayDataOutput) throws IOException {
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.type.ordinal());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.key.intValue());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.state.intValue());
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuffer().append("type=").append(this.type).toString());
        stringBuffer.append(new StringBuffer().append(", key=").append(this.key).toString());
        stringBuffer.append(new StringBuffer().append(", state=").append(this.state).toString());
        // The output lists type, key and state inside "ChangeTutorialExtraState [...]".
        return new StringBuffer().append("ChangeTutorialExtraState [").append(stringBuffer.toString()).append("]").toString();
    }
}
