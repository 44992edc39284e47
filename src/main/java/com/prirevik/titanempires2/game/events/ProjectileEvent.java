/*
 * Carries a landed projectile; the constructor also passes it to GameEvent as the source, so
 * getSource and getProjectile return one object.
 */
package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.Projectile;

/** A projectile landed. */
public class ProjectileEvent extends GameEvent {
    private final Projectile projectile;

    public ProjectileEvent(Projectile projectile) {
        super(projectile);
        this.projectile = projectile;
    }

    public Projectile getProjectile() {
        return projectile;
    }
}
