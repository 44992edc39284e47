/*
 * Carries the entity as source and a flag fixed at construction, true when it was selected and
 * false when deselected; shouldHide stays false.
 */
package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.entities.GameEntity;

/** The entity was selected or deselected. */
public class SelectionEvent extends GameEvent {
    private final boolean selected;

    public SelectionEvent(GameEntity source, boolean selected) {
        super(source);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
