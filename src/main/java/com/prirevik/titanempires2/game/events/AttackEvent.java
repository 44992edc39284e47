package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;

/** The entity was hit by the source for an amount. */
public class AttackEvent extends GameEvent {
    private final float amount;

    public AttackEvent(GameEntity source, float amount) {
        super(source);
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
