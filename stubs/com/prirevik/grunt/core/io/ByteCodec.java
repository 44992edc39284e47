// Stand-in for the maker's message framework (grunt), which can't be had: the value encoding.
package com.prirevik.grunt.core.io;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Fixed-width little-endian values: int 4 bytes, long 8, float and double as their bits,
 * boolean 1 byte, String as an int byte length (-1 = null) and UTF-8 bytes.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    private static int next(ByteReader reader) throws IOException {
        int b = reader.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public static int readInt(ByteReader reader) throws IOException {
        return next(reader) | next(reader) << 8 | next(reader) << 16 | next(reader) << 24;
    }

    public static long readLong(ByteReader reader) throws IOException {
        return (readInt(reader) & 0xFFFFFFFFL) | (long) readInt(reader) << 32;
    }

    public static float readFloat(ByteReader reader) throws IOException {
        return Float.intBitsToFloat(readInt(reader));
    }

    public static double readDouble(ByteReader reader) throws IOException {
        return Double.longBitsToDouble(readLong(reader));
    }

    public static boolean readBoolean(ByteReader reader) throws IOException {
        return next(reader) != 0;
    }

    public static String readString(ByteReader reader) throws IOException {
        return readString(reader, Integer.MAX_VALUE);
    }

    /** Reads a string of at most maxLength bytes; a longer one is an error. */
    public static String readString(ByteReader reader, int maxLength) throws IOException {
        int length = readInt(reader);
        if (length < 0) {
            return null;
        }
        if (length > maxLength) {
            throw new IOException("string of " + length + " bytes, at most " + maxLength + " allowed");
        }
        byte[] bytes = new byte[length];
        reader.readFully(bytes, 0, length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void writeInt(ByteWriter writer, int value) {
        for (int i = 0; i < 4; i++) {
            writer.write(value >>> (8 * i) & 0xFF);
        }
    }

    public static void writeLong(ByteWriter writer, long value) {
        writeInt(writer, (int) value);
        writeInt(writer, (int) (value >>> 32));
    }

    public static void writeFloat(ByteWriter writer, float value) {
        writeInt(writer, Float.floatToIntBits(value));
    }

    public static void writeDouble(ByteWriter writer, double value) {
        writeLong(writer, Double.doubleToLongBits(value));
    }

    public static void writeBoolean(ByteWriter writer, boolean value) {
        writer.write(value ? 1 : 0);
    }

    public static void writeString(ByteWriter writer, String value) {
        if (value == null) {
            writeInt(writer, -1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(writer, bytes.length);
        for (byte b : bytes) {
            writer.write(b);
        }
    }

    /** The overloaded form of the typed writers above. */
    public static void write(ByteWriter writer, int value) {
        writeInt(writer, value);
    }

    public static void write(ByteWriter writer, long value) {
        writeLong(writer, value);
    }

    public static void write(ByteWriter writer, float value) {
        writeFloat(writer, value);
    }

    public static void write(ByteWriter writer, double value) {
        writeDouble(writer, value);
    }

    public static void write(ByteWriter writer, boolean value) {
        writeBoolean(writer, value);
    }

    public static void write(ByteWriter writer, String value) {
        writeString(writer, value);
    }
}
