/*
 * Keeps one process-wide libGDX pool each for Vector2 and Vector3, fetched through Pools.get. A
 * pooled vector keeps whatever values it held when it was freed, so each obtain zeroes it first.
 */
package com.prirevik.titanempires2.support;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/** Scratch vectors for per-frame maths; obtain gives a zeroed vector, free returns it. */
public final class VectorPool {
    private static final Pool<Vector2> VECTOR2 = Pools.get(Vector2.class);
    private static final Pool<Vector3> VECTOR3 = Pools.get(Vector3.class);

    private VectorPool() {
    }

    public static Vector2 obtain() {
        return VECTOR2.obtain().setZero();
    }

    public static void free(Vector2 v) {
        VECTOR2.free(v);
    }

    /**
     * Same as obtain(): a zeroed Vector2 from the same pool.
     */
    public static Vector2 obtain2() {
        return obtain();
    }

    public static Vector3 obtain3() {
        return VECTOR3.obtain().setZero();
    }

    public static void free(Vector3 v) {
        VECTOR3.free(v);
    }
}
