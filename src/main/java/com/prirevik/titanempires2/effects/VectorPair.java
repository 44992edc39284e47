package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector2;

/** Two points (for example the ends of a line effect); the setters copy into the held vectors. */
public class VectorPair {
    private final Vector2 first = new Vector2();
    private final Vector2 second = new Vector2();

    /**
     * Returns the held vector itself; changing it changes the pair.
     */
    public Vector2 getFirst() {
        return first;
    }

    /**
     * Copies the coordinates, so later changes to point do not move first.
     */
    public void setFirst(Vector2 point) {
        first.set(point);
    }

    public Vector2 getSecond() {
        return second;
    }

    public void setSecond(float x, float y) {
        second.set(x, y);
    }
}
