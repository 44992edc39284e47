package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** A table that floats over a world entity, placed at the entity's screen point plus its offset. */
public class FloatingTable extends Table {
    /**
     * Offsets from the entity's screen point; both start at 0.
     */
    private float offsetX, offsetY;

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
