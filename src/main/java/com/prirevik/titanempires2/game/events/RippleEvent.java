package com.prirevik.titanempires2.game.events;

/** Something struck water at map point (x, y); the ripple spreads in radius rings. */
public class RippleEvent extends GameEvent {
    private final float x;
    private final float y;
    private final int radius;

    public RippleEvent(float x, float y, int radius) {
        // No entity causes a ripple, so the source is null; listeners must not rely on getSource.
        super(null);
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRadius() {
        return radius;
    }
}
