/*
 * Draws an image as usual, then draws the same drawable again in a tint colour, clipped to a band
 * rising from the image's bottom edge. The band's height is tintDepth times the drawn height, and
 * its alpha comes from tintOpacity. Nothing extra is drawn while either value is 0 or there is no
 * drawable.
 */
package com.prirevik.titanempires2.ui.kingdomui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** An image with a tint colour laid over its lower part: tintDepth (0..1) of its height, at tintOpacity. */
public class TintedSprite extends Image {
    private final Color tint;
    private float tintOpacity, tintDepth;

    public TintedSprite(Drawable drawable, Color tint) {
        super(drawable);
        // Copied, so later changes to the caller's Color object do not alter the tint.
        this.tint = new Color(tint);
    }

    public float getTintOpacity() {
        return tintOpacity;
    }

    public void setTintOpacity(float tintOpacity) {
        this.tintOpacity = tintOpacity;
    }

    public float getTintDepth() {
        return tintDepth;
    }

    public void setTintDepth(float tintDepth) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. For example, a 0.25 depth on an
        // image drawn 80 high tints the bottom 20.
        this.tintDepth = Math.max(0, Math.min(1, tintDepth));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (tintOpacity > 0 && tintDepth > 0 && getDrawable() != null) {
            // The overlay alpha is tintOpacity times the actor's alpha times the parent's alpha.
            // For example, 0.5 × 1 × 0.8 = 0.4.
            batch.setColor(tint.r, tint.g, tint.b, tintOpacity * getColor().a * parentAlpha);
            // This matches where Image drew its drawable: the actor position plus the scaled image
            // offset, with the image size scaled too.
            float x = getX() + getImageX() * getScaleX(), y = getY() + getImageY() * getScaleY();
            float width = getImageWidth() * getScaleX(), height = getImageHeight() * getScaleY();
            // The whole image is drawn again, clipped to its lower band.
            batch.flush();
            // clipBegin returns false for an empty clip area. In that case nothing is drawn and
            // clipEnd is not called.
            if (clipBegin(x, y, width, height * tintDepth)) {
                getDrawable().draw(batch, x, y, width, height);
                // Flushing before clipEnd sends the clipped draw while the scissor is still
                // active.
                batch.flush();
                clipEnd();
            }
        }
    }
}
