package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.game.entities.Projectile;
import com.prirevik.titanempires2.ui.UiSkin;

/** A projectile in flight, with the particle trails attached to it following it. */
public class ProjectileRep extends BaseEffect {
    private final Projectile projectile;
    private final Array<ParticleRep> particles = new Array<>();
    /**
     * Runs parallel to particles: entry i says whether particle i outlives the projectile.
     */
    private final BooleanArray persistentParticles = new BooleanArray();

    public ProjectileRep(UiSkin skin, RepresentationManager rep, Projectile projectile, boolean allegiance, boolean ownedByPlayer) {
        super(skin, rep, projectile, allegiance, ownedByPlayer);
        this.projectile = projectile;
    }

    /** Draws the projectile with this region instead of its own art. */
    public void setRegion(EffectOwner region) {
        // The current owners are dropped first, so the given region is the only one drawn.
        owners.clear();
        addRegion(region);
    }

    /** Starts a particle effect that follows the projectile; a persistent one stays after it. */
    public void attachParticle(ParticleType type, boolean persistent) {
        // Duration -1 loops the effect, so it ends only through dispose.
        ParticleRep particle = actorLayer.addParticle(type, projectile.getPosition(), new ParticleAnchor(projectile, 0, 0), -1L,
                persistent);
        particles.add(particle);
        persistentParticles.add(persistent);
    }

    @Override
    public void updateEffect(Batch2 batch, float life, float deltaTime) {
        super.updateEffect(batch, life, deltaTime);
        // Set every frame to the projectile's current place, so the trails follow it.
        for (int i = 0; i < particles.size; ++i)
            particles.get(i).setPosition(projectile.getPosition());
    }

    @Override
    public void dispose(AssetManager assets) {
        // Persistent trails stay playing in the layer, no longer tracked, at the last place they
        // were given.
        for (int i = 0; i < particles.size; ++i)
            if (!persistentParticles.get(i))
                particles.get(i).dispose(assets);
        particles.clear();
        persistentParticles.clear();
        super.dispose(assets);
    }
}
