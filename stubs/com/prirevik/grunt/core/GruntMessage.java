// Stand-in for the maker's message framework (grunt), which can't be had.
package com.prirevik.grunt.core;

import com.prirevik.grunt.core.io.ByteReader;
import java.io.IOException;

public abstract class GruntMessage extends Message {
    protected GruntMessage(String name) {
        super(name);
    }

    protected GruntMessage(String name, ByteReader reader) throws IOException {
        super(name, reader);
    }
}
