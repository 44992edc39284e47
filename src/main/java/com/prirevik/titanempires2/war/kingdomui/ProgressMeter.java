/*
 * Bar widget that draws the background over its whole bounds and the fill over a fraction of the
 * inner area, which is the bounds minus the padding on each side. Progress is clamped to 0..1 when
 * set, and NaN becomes 0. The preferred height is the background's minimum height, or the height
 * given to the skin constructor.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.titanempires2.ui.UiSkin;

/** A bar: the background, and the fill drawn over the given fraction (0..1) of it, inset by the padding. */
public class ProgressMeter extends Widget {
    private final Drawable background;
    private final Drawable fill;
    private float progress;
    private float padX, padY;
    private float prefHeight;

    public ProgressMeter(Drawable background, Drawable fill) {
        this.background = background;
        this.fill = fill;
        // A null background gives a preferred height of 0.
        prefHeight = background != null ? background.getMinHeight() : 0;
    }

    /** The standard small green bar, height tall. */
    public ProgressMeter(UiSkin skin, float height) {
        this(skin.getDrawable("BaseScreen/region_base_new/progress_small_bg"), skin.getDrawable("BaseScreen/region_base_new/progress_small_green"));
        // Replaces the height set by the delegated constructor.
        prefHeight = height;
    }

    public void setProgress(float progress) {
        // For example, 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
    }

    public float getProgress() {
        return progress;
    }

    public void setPadding(float x, float y) {
        padX = x;
        padY = y;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's tint and alpha apply to both drawables.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        if (background != null) background.draw(batch, getX(), getY(), getWidth(), getHeight());
        // For example, width 100, padX 5 and progress 0.5 give a fill 45 wide starting at x + 5.
        // At progress 0 the fill is skipped.
        float w = (getWidth() - 2 * padX) * progress;
        if (fill != null && w > 0) fill.draw(batch, getX() + padX, getY() + padY, w, getHeight() - 2 * padY);
    }
}
