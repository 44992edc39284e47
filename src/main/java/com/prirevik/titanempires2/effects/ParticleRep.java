/*
 * Wraps one pooled particle effect. The constructor scales and starts it. Each frame, update moves
 * it to the screen point of its world position plus a pixel offset, then advances it, and render
 * draws it while it is active. Once elapsed time reaches a non-negative duration, a non-persistent
 * effect is freed to its pool. The active flag guards update, render and dispose, so this class
 * frees the effect only once.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.support.ScratchPool;

/**
 * A particle effect playing at a world place: it runs for its duration (-1 loops until disposed)
 * and then goes back to its pool, and the layer drops it. Persistent effects stay after their
 * duration.
 */
public class ParticleRep implements Renderable {
    public final ParticleType type;
    private final PooledEffect effect;
    private final Vector2 offset = new Vector2();
    private final Vector3 position = new Vector3();
    private final float rotation;
    private final long duration;
    private final boolean persistent;
    private long elapsed;
    private boolean active = true;

    public ParticleRep(ParticleType type, PooledEffect effect, Vector2 offset, float rotation, float scale, long duration,
            boolean persistent) {
        this.type = type;
        this.effect = effect;
        this.offset.set(offset);
        this.rotation = rotation;
        this.duration = duration;
        this.persistent = persistent;
        effect.scaleEffect(scale);
        effect.start();
    }

    public void setPosition(Vector3 position) {
        this.position.set(position);
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        if (!active)
            return;
        ScreenPoint point = ScratchPool.obtainScreenPoint();
        batch.toScreen(position.x, position.y, position.z, point);
        effect.setPosition(point.x + offset.x, point.y + offset.y);
        ScratchPool.freeScreenPoint(point);
        effect.update(deltaTime);
        // The cast truncates each frame's milliseconds. At 60 fps each 16.67 ms frame adds 16, so
        // a 1000 ms effect ends after 63 frames, about 1.05 s.
        elapsed += (long) (deltaTime * 1000);
        // A negative duration, such as the -1 ProjectileRep passes, never ends here. Persistent
        // effects also keep running until dispose frees them.
        if (duration >= 0 && elapsed >= duration && !persistent) {
            active = false;
            effect.free();
        }
    }

    @Override
    public void render(Batch2 batch) {
        if (active)
            batch.drawEffect(effect);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void dispose(AssetManager assets) {
        if (active) {
            active = false;
            effect.free();
        }
    }
}
