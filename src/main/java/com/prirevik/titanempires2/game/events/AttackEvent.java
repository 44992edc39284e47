package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;

/** The entity hit the source for an amount; the hit shows over the source. */
public class AttackEvent extends GameEvent {
    /**
     * Stored as given, with no sign or range check here.
     */
    private final float amount;

    public AttackEvent(GameEntity source, float amount) {
        super(source);
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
