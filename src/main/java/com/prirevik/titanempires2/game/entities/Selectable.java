package com.prirevik.titanempires2.game.entities;

/** Something the player can pick on the field; it is highlighted while picked. */
public interface Selectable {
    /**
     * Called with true when picked and false when let go.
     */
    void setHighlighted(boolean highlighted);
}
