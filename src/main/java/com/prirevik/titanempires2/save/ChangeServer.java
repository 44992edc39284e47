/*
 * Carries a server host, port and content location as a grunt message and converts them to and
 * from bytes in two layouts. The reading constructor resets every field to its default and then
 * branches on the first byte. No input leaves the defaults and sets version V1, 42 leads to
 * readLegacy, 43 leads to readFields, and any other byte throws. writeTagged and readFields mark
 * each field with a byte 16, and writeLegacy and readLegacy mark each field with an int 42. Both
 * layouts use the order host, port, contentLocation.
 */
package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.grunt.core.io.ByteCodec;
import java.io.IOException;

public class ChangeServer extends GruntMessage {
    public String host;
    public Integer port;
    public String contentLocation;

    public ChangeServer() {
        super("ChangeServer1");
        this.host = "";
        this.port = 0;
        this.contentLocation = "";
    }

    public ChangeServer(ByteReader arrayDataInput) throws IOException {
        super("ChangeServer1", arrayDataInput);
        // The defaults are set again here, after the superclass has taken the reader, so any field
        // the chosen layout never reaches stays empty or zero.
        this.host = "";
        this.port = 0;
        this.contentLocation = "";
        if (arrayDataInput.available() == 0) {
            this.setVersion(GruntVersion.V1);
        } else {
            // 42 followed by three zero bytes starts the legacy layout, 43 the tagged layout
            int n = arrayDataInput.read();
            if (n == 42) {
                // The reads short-circuit, so a non-zero second byte stops any further reads. If
                // any of these three bytes is non-zero, no field is read and no version is set,
                // and the message keeps its defaults.
                if (arrayDataInput.read() == 0 && arrayDataInput.read() == 0 && arrayDataInput.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    this.readLegacy(arrayDataInput, true);
                }
            } else if (n == 43) {
                this.readFields(arrayDataInput);
            } else {
                // For example, a first byte of 7 fails with "Incompatable grunt version '7'".
                throw new RuntimeException(new StringBuffer().append("Incompatable grunt version '").append(n).append("'").toString());
            }
        }
    }

    protected boolean readFields(ByteReader arrayDataInput) throws IOException {
        if (arrayDataInput.available() != 0) {
            // Each field is read only while input remains, so a stream that ends early leaves the
            // later fields at their defaults. A RETURN from nextField stops at once and yields
            // false. Any case other than READ or RETURN leaves this field unchanged and goes on to
            // the next one.
            switch (this.nextField(16, arrayDataInput)) {
                case READ: {
                    this.host = ByteCodec.readString(arrayDataInput);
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
                    this.port = ByteCodec.readInt(arrayDataInput);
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
                    this.contentLocation = ByteCodec.readString(arrayDataInput);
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
     * When markerConsumed is true the leading 42 has already been consumed by the caller, so the
     * first field is read directly.
     */
    protected void readLegacy(ByteReader arrayDataInput, boolean markerConsumed) throws IOException {
        if (!(markerConsumed || arrayDataInput.available() != 0 && ByteCodec.readInt(arrayDataInput) == 42)) {
            return;
        }
        // When markerConsumed is true, host is read without first checking available(). Each later
        // field needs both remaining input and an int 42 marker, and otherwise the method returns
        // with the remaining fields at their defaults.
        this.host = ByteCodec.readString(arrayDataInput);
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.port = ByteCodec.readInt(arrayDataInput);
        if (arrayDataInput.available() == 0 || ByteCodec.readInt(arrayDataInput) != 42) {
            return;
        }
        this.contentLocation = ByteCodec.readString(arrayDataInput);
    }

    @Override
    public void writeTagged(ByteWriter arrayDataOutput) throws IOException {
        // The byte 16 written before each value is the tag that readFields hands to nextField.
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.host);
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.port.intValue());
        arrayDataOutput.write(16);
        ByteCodec.write(arrayDataOutput, this.contentLocation);
    }

    /**
     * Writes the int 42 before every field, including the first, to match readLegacy called
     * with markerConsumed false.
     */
    @Override
    public void writeLegacy(ByteWriter arrayDataOutput) throws IOException {
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.host);
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.port.intValue());
        ByteCodec.write(arrayDataOutput, 42);
        ByteCodec.write(arrayDataOutput, this.contentLocation);
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        // With the defaults this gives "ChangeServer [host=, port=0, contentLocation=]".
        stringBuffer.append(new StringBuffer().append("host=").append(this.host).toString());
        stringBuffer.append(new StringBuffer().append(", port=").append(this.port).toString());
        stringBuffer.append(new StringBuffer().append(", contentLocation=").append(this.contentLocation).toString());
        return new StringBuffer().append("ChangeServer [").append(stringBuffer.toString()).append("]").toString();
    }
}
