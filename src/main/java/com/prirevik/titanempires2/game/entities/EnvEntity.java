package com.prirevik.titanempires2.game.entities;

/**
 * A thing of the environment that belongs to no player: a bird, a leaf, or a bare place on the
 * map (one with no type) that an effect can follow.
 */
public class EnvEntity extends Entity {
    private EnvEntityType type;

    public EnvEntity(City city) {
        // The city is set but the entity is not added to it, so the city's lists and listeners
        // never hold it.
        setCity(city);
    }

    public EnvEntity(City city, EnvEntityType type) {
        this(city);
        this.type = type;
    }

    /** The kind, or null for a bare place. */
    public EnvEntityType getType() {
        return type;
    }
}
