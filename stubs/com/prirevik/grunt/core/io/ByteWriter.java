// Stand-in for the maker's message framework (grunt), which can't be had: writes a message body.
package com.prirevik.grunt.core.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/** Collects bytes; a group is written as an int32 LE length and its bytes. */
public class ByteWriter {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Deque<ByteArrayOutputStream> outer = new ArrayDeque<>();

    public void write(int b) {
        out.write(b);
    }

    public void beginGroup() {
        outer.push(out);
        out = new ByteArrayOutputStream();
    }

    public void endGroup() throws IOException {
        if (outer.isEmpty()) {
            throw new IOException("endGroup without beginGroup");
        }
        byte[] group = out.toByteArray();
        out = outer.pop();
        ByteCodec.writeInt(this, group.length);
        out.write(group, 0, group.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
