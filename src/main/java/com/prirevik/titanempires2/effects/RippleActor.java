package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A patch of standing ripples: count ripple rings spread in a row across the rectangle, each a
 * third of the rectangle's height across, drawn still at half opacity (speed goes unused).
 */
public class RippleActor extends WaterSprites {

    public RippleActor(TextureRegion region, float x, float y, float width, float height, int count, float speed) {
        // Each ring is a third of the height across: height 3 gives rings of 1, centred at 1 or 2
        // up, so both rows stay inside.
        float size = height / 3;
        // A count of zero or less adds no rings.
        for (int i = 0; i < count; ++i) {
            // Ring i sits at the middle of the i-th of count equal slices, alternating above and
            // below the middle line.
            float cx = x + width * (i + 0.5f) / count;
            float cy = y + height / 2 + ((i % 2 == 0) ? size / 2 : -size / 2);
            // addShape takes the ring's corner, so the centre is moved back half a ring each way.
            addShape(region, cx - size / 2, cy - size / 2, size, size, Color.WHITE, 0.5f);
        }
    }
}
