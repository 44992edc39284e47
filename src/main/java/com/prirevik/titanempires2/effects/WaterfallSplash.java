package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The splash at a waterfall's foot, drawn as the splash region across its width and radius
 * high, centred on its point, at the drops' opacity.
 */
public class WaterfallSplash extends WaterSprites {

    public WaterfallSplash(WaterfallSplashData data, TweenManager tweens, TextureRegion region) {
        // The shape is centred on (x, y). For example, x = 10 and width = 4 give left edge 8; y =
        // 6 and radius = 2 give bottom 5.
        addShape(region, data.x - data.width / 2, data.y - data.radius / 2, data.width, data.radius, Color.WHITE, data.alpha);
    }
}
