package com.prirevik.titanempires2.game.entities;

/** A place on the war map: a zone point or a group slot, drawn as a town centre of its level. */
public class WarPoint extends Entity {
    /**
     * Starts at 1, so an unset point draws as a level 1 town centre.
     */
    private int level = 1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
