/*
 * Pairs an entity with its ProjectileType, set at construction and never changed.
 */
package com.prirevik.titanempires2.game.entities;

/** A projectile in flight. */
public class Projectile extends Entity {
    private final ProjectileType type;

    public Projectile(ProjectileType type) {
        this.type = type;
    }

    public ProjectileType getType() {
        return type;
    }
}
