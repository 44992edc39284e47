package com.prirevik.titanempires2.effects;

/**
 * One falling stretch of a waterfall: its rectangle, the water's speed and opacity, when it
 * starts and how long a fall lasts, how dense the falling drops are, and a random seed.
 */
public class WaterfallSegmentData {
    public final float x, y, width, height;
    public final float speed, alpha, delay, duration;
    public final int density;
    public final int seed;

    /**
     * A plain holder: values are stored as given, with no check on size, alpha range or density.
     */
    public WaterfallSegmentData(float x, float y, float width, float height, float speed, float alpha, float delay,
            float duration, int density, int seed) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.speed = speed;
        this.alpha = alpha;
        this.delay = delay;
        this.duration = duration;
        this.density = density;
        this.seed = seed;
    }
}
