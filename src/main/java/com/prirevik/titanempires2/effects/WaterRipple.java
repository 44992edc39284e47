package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A ripple spreading once from a point: after delay seconds, count rings start one after another
 * (duration / count apart); each grows from nothing to scale times the region's size over duration
 * seconds while its opacity falls from 1 to endOpacity. The ripple ends when its last ring has.
 */
public class WaterRipple extends WaterSprites {

    private final float x, y, delay, scale, endOpacity, duration;
    private final int count;
    private float time;

    public WaterRipple(TextureRegion region, float x, float y, float delay, float scale, int count, float endOpacity,
            float duration) {
        this.x = x;
        this.y = y;
        this.delay = delay;
        this.scale = scale;
        // At least one ring, so the gap below never divides by zero.
        this.count = Math.max(1, count);
        this.endOpacity = endOpacity;
        this.duration = duration;
        for (int i = 0; i < this.count; ++i)
            addShape(region, x, y, region.getRegionWidth(), region.getRegionHeight(), Color.WHITE, 0f);
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        time += deltaTime;
        // Duration 2 with 4 rings: rings start 0.5 s apart and the last ends 3.5 s after delay.
        float gap = duration / count;
        for (int i = 0; i < sprites.size; ++i) {
            TileSprite ring = sprites.get(i);
            // A zero or negative duration gives progress 1: every ring shows at full scale and
            // endOpacity at once.
            float progress = duration > 0 ? (time - delay - i * gap) / duration : 1;
            if (progress < 0 || progress > 1) {
                // Rings not yet started or already done are hidden; their scale is left as it was.
                ring.setColor(1, 1, 1, 0);
            } else {
                ring.setScale(scale * progress);
                ring.setColor(1, 1, 1, 1 + (endOpacity - 1) * progress);
            }
            // Centred on the ripple's point as it grows.
            ring.setPosition(x, y - ring.getHeight() * ring.getScaleY() / 2, 0);
            ring.update();
        }
        // Ends once the last ring, started (count - 1) gaps after delay, has run its full
        // duration.
        if (time > delay + (count - 1) * gap + duration)
            active = false;
    }
}
