/*
 * Carries the player's GameContext and the DataCategory that changed, both in final fields, so a
 * listener can react only to that category.
 */
package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.model.DataCategory;
import com.prirevik.titanempires2.game.model.GameContext;

/** A category of the player's data changed. */
public class DataChangedEvent {
    public final GameContext player;
    public final DataCategory category;

    public DataChangedEvent(GameContext player, DataCategory category) {
        this.player = player;
        this.category = category;
    }
}
