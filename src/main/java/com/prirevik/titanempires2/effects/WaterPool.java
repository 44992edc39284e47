package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A pool of still water in screen units: each surface rectangle is drawn as the water ground
 * texture, darker the deeper the pool (depth 0 is full colour, 1 is half), and each bank edge as
 * a pale band of its width along its segment.
 */
public class WaterPool extends WaterSprites {

    private static final Color BANK = new Color(0.85f, 0.95f, 1.0f, 1.0f);

    public WaterPool(Texture ground, Texture noise, Array<Rectangle> rects, Array<WaterPoolEdge> edges, Vector2 edgeEnd,
            float edgeWidth, float edgeFade, float depth) {
        TextureRegion region = new TextureRegion(ground);
        // depth is clamped to 0..1: depth 0.5 gives shade 0.75, depth 2 gives 0.5.
        float shade = 1.0f - 0.5f * Math.min(1.0f, Math.max(0.0f, depth));
        Color surface = new Color(shade, shade, shade, 1.0f);
        for (Rectangle rect : rects)
            addShape(region, rect.x, rect.y, rect.width, rect.height, surface, 1.0f);
        for (WaterPoolEdge edge : edges) {
            // The band is centred on the segment's middle and turned to lie along it.
            float midX = (edge.x1 + edge.x2) / 2;
            float midY = (edge.y1 + edge.y2) / 2;
            // edgeFade is clamped to 0..1 and becomes opacity: 0.2 gives 0.8.
            TileSprite band = addShape(region, midX - edge.getLength() / 2, midY, edge.getLength(), edge.width, BANK,
                    1.0f - Math.min(1.0f, Math.max(0.0f, edgeFade)));
            // addShape may return null; such an edge is left unrotated.
            if (band != null)
                band.setRotationZ(edge.getAngle());
        }
    }
}
