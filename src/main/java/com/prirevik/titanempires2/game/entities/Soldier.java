package com.prirevik.titanempires2.game.entities;

/** A soldier of the battle field grid, shown by a capture badge; strength decides its order. */
public class Soldier extends CapturePoint implements Selectable {
    /**
     * Starts at 0 until set.
     */
    private int strength;
    /**
     * Only stored here; nothing in this class draws it.
     */
    private boolean highlighted;

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
