/*
 * Holds a single AbilityType, fixed at construction; getType only reads it back.
 */
package com.prirevik.titanempires2.game.abilities;

/** An ability an entity holds. */
public class Ability {
    private final AbilityType type;

    public Ability(AbilityType type) {
        this.type = type;
    }

    public AbilityType getType() {
        return type;
    }
}
