/*
 * Wraps a byte stream and, in keyed mode, XORs each byte with a key rolled before every read;
 * unkeyed mode passes bytes through. nextByte serves both read methods and marks end of stream
 * with 300, since a keyed result can be negative.
 */
package com.prirevik.titanempires2.levels;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class KeyedInputStream extends FilterInputStream {

    private int position;
    private byte[] key;
    private boolean keyed;

    public KeyedInputStream(InputStream delegate) {
        super(delegate);
    }

    public void setKey(byte[] key) {
        // Copies the array, so rolling leaves the caller's key unchanged; position is not reset.
        // Keyed reads need a non-empty key, as length 0 makes the modulo throw.
        this.key = new byte[key.length];
        System.arraycopy(key, 0, this.key, 0, key.length);
    }

    @Override
    public int read() throws IOException {
        int c = nextByte();
        if (c == 300) {
            c = -1;
        } else if (c < 0) {
            // Negative keyed results come from a sign-extended key byte; adding 256 maps -1 to
            // 255.
            c += 256;
        }
        return c;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int i;
        for (i = 0; i < length; i++) {
            int b = nextByte();
            if (b == 300) {
                return i;
            }
            buffer[offset + i] = (byte) b;
        }

        return length;
    }

    // returns 300 at end of stream; in keyed mode the key is rolled on every byte read
    private int nextByte() throws IOException {
        int c;
        if (this.keyed) {
            c = this.in.read();
            // The key byte is XORed with its next neighbour and rotated left one bit; position
            // then steps down with wraparound, 0 to length-1, and the byte there masks the data.
            // The key rolls even at end of stream.
            this.key[this.position] = (byte) (this.key[this.position] ^ this.key[((this.position + 1) % this.key.length)]);
            if ((this.key[this.position] & 0x80) == 128) {
                this.key[this.position] = (byte) (this.key[this.position] << 1 | 0x1);
            } else {
                this.key[this.position] = (byte) (this.key[this.position] << 1);
            }
            this.position = ((this.position + this.key.length - 1) % this.key.length);
            
            if (c != -1) {
                c ^= this.key[this.position];
            } else {
                c = 300;
            }
        } else {
            c = this.in.read();
            if (c == -1) {
                c = 300;
            }
        }
        return c;
    }

    public void setKeyed(boolean keyed) {
        this.keyed = keyed;
    }
}
