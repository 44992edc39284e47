package com.prirevik.titanempires2.effects;

/**
 * The splash at a waterfall's foot: where it is, its width and radius, the drops' speed,
 * opacity, start, life, density, size range and spread, and a random seed.
 */
public class WaterfallSplashData {
    /**
     * WaterfallSplash uses radius as the splash's full height, not half of it.
     */
    public final float x, y, width, radius;
    public final float speed, alpha, delay, duration;
    public final int density;
    /**
     * Stored as given. Nothing here keeps minScale at or below maxScale, or alpha within 0 to 1.
     */
    public final float minScale, maxScale, spread;
    public final int seed;

    public WaterfallSplashData(float x, float y, float width, float radius, float speed, float alpha, float delay,
            float duration, int density, float minScale, float maxScale, float spread, int seed) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.radius = radius;
        this.speed = speed;
        this.alpha = alpha;
        this.delay = delay;
        this.duration = duration;
        this.density = density;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.spread = spread;
        this.seed = seed;
    }
}
