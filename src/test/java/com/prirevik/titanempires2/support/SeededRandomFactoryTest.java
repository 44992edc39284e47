/*
 * Checks that two rolls from seed 42 give equal float, boolean and int sequences, with 69 floats,
 * and that the result keeps its seed.
 */
package com.prirevik.titanempires2.support;

import com.prirevik.titanempires2.save.RandomRollResult;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SeededRandomFactoryTest {
    @Test
    public void sameSeedRollsTheSameValues() {
        RandomRollResult a = SeededRandomFactory.rollFromSeed(42);
        RandomRollResult b = SeededRandomFactory.rollFromSeed(42);
        assertEquals(69, a.floats.size());
        assertEquals(a.floats, b.floats);
        assertEquals(a.booleans, b.booleans);
        assertEquals(a.ints, b.ints);
        assertEquals(Long.valueOf(42), b.seed);
    }
}
