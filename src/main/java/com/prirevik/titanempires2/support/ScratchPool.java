package com.prirevik.titanempires2.support;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.titanempires2.effects.ScreenPoint;

/**
 * Scratch screen points and 3D vectors for drawing; obtain gives a cleared object, free returns it.
 */
public final class ScratchPool {
    /**
     * Pools.get gives the one pool the whole app shares for ScreenPoint.
     */
    private static final Pool<ScreenPoint> POINTS = Pools.get(ScreenPoint.class);

    private ScratchPool() {
    }

    public static ScreenPoint obtainScreenPoint() {
        return POINTS.obtain();
    }

    /**
     * The point goes back for reuse, so the caller must not keep using it.
     */
    public static void freeScreenPoint(ScreenPoint point) {
        POINTS.free(point);
    }

    /**
     * Zeroed by VectorPool. Return it through freeVector, into the same pool.
     */
    public static Vector3 obtainVector() {
        return VectorPool.obtain3();
    }

    public static void freeVector(Vector3 v) {
        VectorPool.free(v);
    }
}
