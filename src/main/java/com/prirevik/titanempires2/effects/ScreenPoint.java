/*
 * Mutable, poolable point record holding a start (ground) point, an end point and the drawn point
 * x, y. translate, untranslate and shift move only the start, while add moves the end and the
 * drawn point, so callers choose which part a shift applies to. reset zeros all six values for
 * reuse from a pool.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool.Poolable;

public class ScreenPoint implements Poolable {
    public float startX, startY, endX, endY;
    /** The drawn point (the raised end once projected). */
    public float x, y;

    @Override
    public String toString() {
        // Shows start and end only, not the drawn point.
        return String.format("[%.1f, %.1f : %.1f,%.1f]", startX, startY, endX, endY);
    }

    public ScreenPoint() {
        // The drawn point is left at 0.
        this(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public ScreenPoint(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Copies all six values, including the drawn point.
     */
    public void copyFrom(ScreenPoint other) {
        startX = other.startX;
        startY = other.startY;
        endX = other.endX;
        endY = other.endY;
        x = other.x;
        y = other.y;
    }
    
    /**
     * Makes a vertical segment at x from y1 to y2; the drawn point is left as it was.
     */
    public void setPoints(float x, float y1, float y2) {
    	startX = x;
    	endX = startX;
    	startY = y1;
    	endY = y2;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * Changes only the start; the end and the drawn point keep their values.
     */
    public ScreenPoint translate(Vector2 p) {
        startX += p.x;
        startY += p.y;
        return this;
    }

    public ScreenPoint untranslate(Vector2 p) {
        startX -= p.x;
        startY -= p.y;
        return this;
    }

    public ScreenPoint shift(float dx, float dy) {
        startX += dx;
        startY += dy;
        return this;
    }

    /**
     * Moves the drawn point and the end on the screen plane; the start (the ground point, which
     * gives the draw depth) stays.
     */
    public ScreenPoint add(Vector2 p) {
        return add(p.x, p.y);
    }

    public ScreenPoint add(float dx, float dy) {
        endX += dx;
        endY += dy;
        x += dx;
        y += dy;
        return this;
    }

    @Override
    public void reset() {
        x = 0;
        y = 0;
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 0;
    }
}
