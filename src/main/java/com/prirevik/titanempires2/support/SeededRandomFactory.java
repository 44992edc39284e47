package com.prirevik.titanempires2.support;

import com.badlogic.gdx.math.MathUtils;
import com.prirevik.titanempires2.save.RandomRollResult;

import java.util.Random;

/**
 * Builds reproducible roll results: the same seed always gives the same lists of values.
 */
public abstract class SeededRandomFactory {
    /**
     * Rolls values from a seed drawn from the current time.
     */
    public static RandomRollResult randomRoll(){
        // The seed is a random value between 0 and the current time in milliseconds.
        long seed = MathUtils.random(System.currentTimeMillis());
        return rollFromSeed(seed);
    }

    /**
     * Fills a result with a fixed sequence of values drawn from the given seed.
     */
    public static RandomRollResult rollFromSeed(long seed){
        RandomRollResult rollResult = new RandomRollResult();
        rollResult.seed = seed;
        Random random = new Random(seed);
        // The draw order is fixed: 30 floats, then 5 boolean/float pairs, one int in 0..4, then 34
        // floats, 69 floats in all. Changing the order or counts changes every value drawn from a
        // given seed.
        for(int i = 0; i<30; i++){ rollResult.floats.add(random.nextFloat()); }
        for(int i = 0; i<5; i++){ rollResult.booleans.add(random.nextBoolean()); rollResult.floats.add(random.nextFloat());}
        rollResult.ints.add(random.nextInt(5));
        for(int i = 0; i<5+6+18+5; i++){ rollResult.floats.add(random.nextFloat()); }
        return rollResult;
    }

}
