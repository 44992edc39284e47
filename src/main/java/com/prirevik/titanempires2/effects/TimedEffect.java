package com.prirevik.titanempires2.effects;

/** An effect driven by one time value, which SingleValueAccessor tweens. */
public class TimedEffect {
    private float time;

    public float getTime() {
        return time;
    }

    /**
     * No clamp: whatever the tween writes is stored as is.
     */
    public void setTime(float time) {
        this.time = time;
    }
}
