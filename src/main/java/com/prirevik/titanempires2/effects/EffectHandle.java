package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;

/**
 * A played effect, placed in world space. The effect has no motion of its own here, so its current
 * position is the position last set.
 */
public class EffectHandle {
    /**
     * Updated in place by setPosition, so the vector handed out keeps being the same object.
     */
    private final Vector3 position = new Vector3();
    /** The named effect played, or null. */
    public final EffectType type;
    private long startTime;
    private boolean attached;
    private boolean stopped;
    private boolean alwaysVisible;
    /** 1 faces right, -1 left. */
    private int direction = 1;

    /**
     * An unnamed effect: type stays null.
     */
    public EffectHandle() {
        this(null);
    }

    public EffectHandle(EffectType type) {
        this.type = type;
    }

    /** When the effect starts, in milliseconds since the epoch. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /** An attached effect follows its entity. */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * One-way: nothing here clears the flag again.
     */
    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Shown even where effects would be hidden (off the visible area). */
    public void setAlwaysVisible(boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public boolean isAlwaysVisible() {
        return alwaysVisible;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public Vector3 getPosition() {
        return position;
    }

    /**
     * Same vector as getPosition, so a caller that changes it moves the effect.
     */
    public Vector3 getCurrentPosition() {
        return position;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }
}
