package com.prirevik.titanempires2.game.objects;

import com.badlogic.gdx.math.Vector3;

/** Something placed in the 3D world; PositionAccessor3D tweens its position. */
public class GameObject {
    /**
     * Final and handed out as is: callers and tweens change this one vector in place rather than
     * replacing it.
     */
    private final Vector3 position = new Vector3();

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }
}
