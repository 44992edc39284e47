package com.prirevik.common.math;

/** Stand-in for the maker's common math library, which can't be had. */
public final class MathHelper {
    private MathHelper() {
    }

    public static float average(float a, float b) {
        return (a + b) / 2f;
    }
}
