// Stand-in for the maker's message framework (grunt), which can't be had.
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.ByteReader;
import java.io.IOException;

/** Turns a type name and body into a message. */
public interface MessageDecoder {
    Message readMessage(ByteReader reader) throws IOException;

    default Message read(ByteReader reader) throws IOException {
        return readMessage(reader);
    }
}
