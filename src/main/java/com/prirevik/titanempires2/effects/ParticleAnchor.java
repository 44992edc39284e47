package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;

/** What a particle effect is fixed to: an entity, and an offset from it in screen pixels. */
public class ParticleAnchor {
    /**
     * The offsets are fixed at construction; moving an effect relative to its target takes a new
     * anchor.
     */
    public final Entity target;
    private final float offsetX;
    private final float offsetY;

    public ParticleAnchor(Entity target, float offsetX, float offsetY) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
