// Stand-in for the maker's message framework (grunt), which can't be had.
package com.prirevik.grunt.core;

/** What a field marker says: read the value, skip the field, or stop reading. */
public enum ReadResult {
    READ, SKIP, RETURN
}
