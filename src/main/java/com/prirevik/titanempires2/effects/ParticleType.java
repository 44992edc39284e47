package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.game.entities.Entity;

/**
 * The particle effects the world plays, each from its effect file particles/<name>.p. A type says
 * how long it plays and on which particle layer it goes.
 */
public enum ParticleType {
    /**
     * Only these two play on the ground layer; every other type uses the no-argument constructor,
     * with ground false.
     */
    Death(true),
    Effect_TownCenterExplosion_Buildup(true),
    /**
     * Constant names are file names: renaming one breaks the load of particles/<name>.p.
     */
    Captain_Dawn_Blade,
    Hammersmith_Shockwave,
    HeroShieldKnight_KingsGambit,
    Projectile_Acolyte1,
    Projectile_Acolyte2,
    Projectile_Acolyte3,
    Projectile_Acolyte5,
    Projectile_ArrowTrail,
    Projectile_CannonballTrail,
    Projectile_Dragon,
    Projectile_Druid,
    Projectile_Druid_Karma,
    Projectile_Engineer_Ball,
    Projectile_Fireball,
    Projectile_Frost_Mage,
    Projectile_Frost_Mage_Frostbite,
    Projectile_Frost_Mage_IceCrystal,
    Projectile_Frost_Mage_IcyWinds,
    Projectile_LightningBall,
    Projectile_Rocket,
    Projectile_Skyward,
    Stitches_Illusion_Helix;

    /** How long a non-looping effect of a type plays, in milliseconds. */
    private static final long DURATION = 1000L;

    private final boolean ground;

    ParticleType() {
        this(false);
    }

    ParticleType(boolean ground) {
        this.ground = ground;
    }

    public long getDuration() {
        return DURATION;
    }

    /** Played on the ground, under the entities. */
    public boolean isGround() {
        return ground;
    }

    /** Played over the entities. */
    public boolean isAboveEntities() {
        return false;
    }

    /** The effect's offset from its place: the anchor's offset. */
    public void computeOffset(Vector2 out, Entity target, float offsetX, float offsetY) {
        // The target is not used: the offset is the anchor's own, neither turned nor scaled.
        out.set(offsetX, offsetY);
    }

    public float computeRotation(Entity target, float offsetX, float offsetY) {
        // No type turns or scales its effect: the angle is 0 and the factor 1.
        return 0;
    }

    public float computeScale(Entity target, float offsetX, float offsetY) {
        return 1;
    }
}
