package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One falling stretch of a waterfall, drawn as the fall region stretched over its rectangle at
 * the water's opacity.
 */
public class WaterfallSegment extends WaterSprites {

    public WaterfallSegment(WaterfallSegmentData data, TweenManager tweens, TextureRegion region) {
        // A white tint keeps the region's own colours, so only the water's alpha changes how it
        // looks.
        addShape(region, data.x, data.y, data.width, data.height, Color.WHITE, data.alpha);
    }
}
