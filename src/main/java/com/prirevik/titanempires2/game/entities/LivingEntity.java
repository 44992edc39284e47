package com.prirevik.titanempires2.game.entities;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.save.ItemType;

/**
 * An entity that lives: a unit or hero. It carries items, and rests after a fight until its rest
 * time (epoch ms, 0 when not resting).
 */
public class LivingEntity extends Entity {
    /**
     * The list itself is returned, so callers change it in place.
     */
    private final Array<ItemType> items = new Array<>();
    /**
     * 0 by default, which means not resting.
     */
    private long restEndTime;

    public Array<ItemType> getItems() {
        return items;
    }

    public long getRestEndTime() {
        return restEndTime;
    }

    public void setRestEndTime(long restEndTime) {
        this.restEndTime = restEndTime;
    }
}
