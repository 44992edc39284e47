package com.prirevik.titanempires2.game.entities;

/** A point on the field that a side captures; its level shows on its badge. */
public class CapturePoint extends Entity {
    /**
     * 0 until setLevel is called.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
