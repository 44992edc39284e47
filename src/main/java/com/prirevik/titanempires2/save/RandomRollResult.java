package com.prirevik.titanempires2.save;

import java.util.ArrayList;
import java.util.List;

/** Values rolled from one seed, in draw order. */
public class RandomRollResult {
    public long seed;
    public final List<Float> floats = new ArrayList<>();
    public final List<Boolean> booleans = new ArrayList<>();
    public final List<Integer> ints = new ArrayList<>();
}
