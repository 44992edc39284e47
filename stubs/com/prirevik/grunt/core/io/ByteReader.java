// Stand-in for the maker's message framework (grunt), which can't be had: reads a message body.
package com.prirevik.grunt.core.io;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/** A byte array with a read position; a group limits reading to its length-prefixed bytes. */
public class ByteReader {
    private final byte[] bytes;
    private int position;
    private int limit;
    private final Deque<Integer> outerLimits = new ArrayDeque<>();

    public ByteReader(byte[] bytes) {
        this.bytes = bytes;
        this.limit = bytes.length;
    }

    public int available() {
        return limit - position;
    }

    /** One unsigned byte, or -1 at the end. */
    public int read() {
        return position < limit ? bytes[position++] & 0xFF : -1;
    }

    public void readFully(byte[] into, int offset, int length) throws IOException {
        if (length > available()) {
            throw new EOFException();
        }
        System.arraycopy(bytes, position, into, offset, length);
        position += length;
    }

    public void beginGroup() throws IOException {
        int length = ByteCodec.readInt(this);
        if (length < 0 || length > available()) {
            throw new EOFException();
        }
        outerLimits.push(limit);
        limit = position + length;
    }

    /** Skips what the group has left and returns to the enclosing bytes. */
    public void endGroup() throws IOException {
        if (outerLimits.isEmpty()) {
            throw new IOException("endGroup without beginGroup");
        }
        position = limit;
        limit = outerLimits.pop();
    }
}
