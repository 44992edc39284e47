package com.prirevik.titanempires2.ui.kingdomui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A colour laid over its area from the top down; coverage (0..1) is how much of the area it covers. */
public class FadeOverlay extends Widget {
    private final Drawable fill;
    private float coverage = 1;

    public FadeOverlay(Drawable fill) {
        this.fill = fill;
    }

    public float getCoverage() {
        return coverage;
    }

    public void setCoverage(float coverage) {
        // Clamped, so values outside 0..1 show as no cover or full cover.
        this.coverage = Math.max(0, Math.min(1, coverage));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Covers from the top edge down: a height of 200 at coverage 0.25 fills the top 50.
        float h = getHeight() * coverage;
        // The widget's own colour tints the fill and is multiplied by the parent's alpha.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        if (h > 0) fill.draw(batch, getX(), getY() + getHeight() - h, getWidth(), h);
    }
}
