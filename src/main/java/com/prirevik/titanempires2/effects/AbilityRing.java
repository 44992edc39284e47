/*
 * Draws one ability's reach as a ring region, fitted to the isometric plane. The owner moves it
 * with setPosition and setRadius, and the caller's TweenManager drives its opacity. dispose stops
 * that tween and releases the region.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.tween.SingleValueAccessor;

/**
 * The ring on the ground that shows where an ability will reach: its region stretched to the
 * radius (in screen pixels) round the position, faded in over 0.2 s when made.
 */
public class AbilityRing implements Renderable {
    private final EffectOwner ring;
    private final TweenManager timeline;
    private final TimedEffect fade = new TimedEffect();
    private final Vector3 position = new Vector3();
    private final ScreenPoint point = new ScreenPoint();
    private float radius;
    private boolean active = true;

    public AbilityRing(EffectOwner ring, TweenManager timeline) {
        this.ring = ring;
        this.timeline = timeline;
        // The tween raises fade's time to 1, and render uses that time as the ring's alpha.
        Tween.to(fade, SingleValueAccessor.TIME, 0.2f).target(1).start(timeline);
    }

    public void setPosition(Vector3 position) {
        this.position.set(position);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
    }

    @Override
    public void render(Batch2 batch) {
        if (ring == null)
            return;
        batch.toScreen(position.x, position.y, 0, point);
        // flush centres a sprite on x and stands it on y, so the ring drops half its squashed
        // height. With radius 100, scaleX 64 and scaleY 32, it moves down 50 pixels.
        point.add(0, -radius * batch.scaleY / batch.scaleX);
        // The width becomes 2×radius and the height is squashed by scaleY/scaleX. A 50×50 region
        // with radius 100 gets scale (4, 2), which draws 200×100.
        ring.setScale(2 * radius / ring.dimensions.x, 2 * radius * batch.scaleY / batch.scaleX / ring.dimensions.y);
        ring.setColor(1, 1, 1, fade.getTime());
        batch.draw(ring, point);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void dispose(AssetManager assets) {
        timeline.killTarget(fade);
        if (ring != null)
            ring.dispose(assets);
        active = false;
    }
}
