package com.prirevik.titanempires2.game.entities;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.abilities.Ability;
import com.prirevik.titanempires2.game.abilities.AbilityType;

import java.util.EnumMap;
import java.util.Map;

/** A game entity with a place on the map and the abilities it holds. */
public class Entity extends GameEntity {
    /**
     * Keyed by type, so an entity holds at most one ability per type.
     */
    private final Map<AbilityType, Ability> abilities = new EnumMap<>(AbilityType.class);

    public void setPosition(Vector3 position) {
        // Copies the coordinates, so later changes to the vector do not move the entity.
        setPosition(position.x, position.y, position.z);
    }

    /** The entity's ability of this type, or null when it has none. */
    public Ability getAbility(AbilityType type) {
        return abilities.get(type);
    }

    public void addAbility(Ability ability) {
        // A second ability of the same type replaces the first.
        abilities.put(ability.getType(), ability);
    }
}
