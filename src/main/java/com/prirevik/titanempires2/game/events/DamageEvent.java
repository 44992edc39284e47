package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;

/** The source took damage, maybe a critical hit; the hit shows over it. */
public class DamageEvent extends GameEvent {
    private final float amount;
    /**
     * The amount is stored as given and is not scaled by the critical flag.
     */
    private final boolean critical;

    public DamageEvent(GameEntity source, float amount, boolean critical) {
        super(source);
        this.amount = amount;
        this.critical = critical;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isCritical() {
        return critical;
    }
}
