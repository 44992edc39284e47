/*
 * Tints the image through its actor colour, which multiplies the drawn texture, so white leaves it
 * exactly as drawn.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** An image that can be shown highlighted (brighter) or greyed out. */
public class OrbImage extends Image {
    private static final Color GREY = new Color(0.45f, 0.45f, 0.45f, 1);
    private static final Color HIGHLIGHT = new Color(1, 1, 0.6f, 1);

    public OrbImage(Drawable drawable) {
        super(drawable);
    }

    public void setHighlighted(boolean highlighted) {
        setColor(highlighted ? HIGHLIGHT : Color.WHITE);
    }

    /**
     * Both setters write the same single colour, so the last call wins; for example,
     * setGrayedOut(false) also clears a highlight.
     */
    public void setGrayedOut(boolean grayedOut) {
        setColor(grayedOut ? GREY : Color.WHITE);
    }
}
