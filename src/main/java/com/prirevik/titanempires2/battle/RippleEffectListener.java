/*
 * Turns a ripple event into a water ripple on the screen's ripple layer. The event's position is
 * mapped to world coordinates in a pooled vector. The environment loader then builds the ripple
 * from that point, the tile size, the event radius and two fixed values, and the vector goes back
 * to the pool afterwards.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.effects.WaterRipple;
import com.prirevik.titanempires2.effects.render.LayerType;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.RippleEvent;
import com.prirevik.titanempires2.support.VectorPool;

/**
 * Adds a water ripple effect where a ripple event happens.
 */

class RippleEffectListener implements GameEventListener<RippleEvent>
{
    final CityBaseScreenView screen;

    RippleEffectListener(CityBaseScreenView worldRenderer)
    {
        this.screen = worldRenderer;
    }

    @Override
    public void onEvent(RippleEvent subject)
    {
        Vector2 loc = VectorPool.obtain2();

        screen.coordinateMapper.toWorld(subject.getX(), subject.getY(), loc);

        WaterRipple rip = screen.representation.getEnvironmentLoader()
                .createWaterRipple(loc.x, loc.y, screen.coordinateMapper.tileWidth,
                        screen.coordinateMapper.tileHeight, subject.getRadius(), 3.0f, 0.65f);
        // The loader may return null, in which case no ripple is added.
        if (rip != null)
        {
            screen.representation.addToLayer(rip, LayerType.RIPPLE_LAYER);
        }

        // Reached on every path, because nothing returns between obtaining the vector and this
        // line.
        VectorPool.free(loc);
    }

}
