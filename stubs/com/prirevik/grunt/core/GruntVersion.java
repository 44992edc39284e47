// Stand-in for the maker's message framework (grunt), which can't be had.
package com.prirevik.grunt.core;

/** V1 = legacy layout, V2 = tagged layout. */
public enum GruntVersion {
    V1, V2
}
