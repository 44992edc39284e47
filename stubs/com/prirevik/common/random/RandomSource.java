package com.prirevik.common.random;

import java.util.Random;

/** Stand-in for the maker's common random library, which can't be had: a Random with one shared instance. */
public class RandomSource extends Random {
    private static final RandomSource shared = new RandomSource();

    public static RandomSource get() {
        return shared;
    }
}
