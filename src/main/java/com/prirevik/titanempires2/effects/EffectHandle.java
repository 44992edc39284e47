package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;

/**
 * A played effect, placed in world space. The effect has no motion of its own here, so its current
 * position is the position last set.
 */
public class EffectHandle {
    private final Vector3 position = new Vector3();

    public Vector3 getPosition() {
        return position;
    }

    public Vector3 getCurrentPosition() {
        return position;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }
}
