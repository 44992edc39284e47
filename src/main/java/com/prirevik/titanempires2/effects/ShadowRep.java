/*
 * Draws an entity's ground shadow through the base effect, then draws each added glow at the same
 * screen spot. The constructor adds the shadow's region, addGlow stores a copy of the colour so
 * later changes to the caller's Color have no effect, and updateEffect advances a private clock
 * that render feeds into the SCALE pulse. Glows are drawn only when there is an entity and at
 * least one glow.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.support.ScratchPool;

/**
 * A shadow on the ground under an entity: its region drawn flat at the entity's ground point, with
 * any glows drawn over it in their own colours. A SCALE glow grows and shrinks over time.
 */
public class ShadowRep extends BaseEffect {
    /** How far a SCALE glow grows and shrinks, and how fast (radians per second). */
    private static final float GLOW_PULSE = 0.15f;
    /**
     * A SCALE glow's scale swings between 0.85 and 1.15 times the shadow's scale, and at 4 radians
     * per second one full cycle takes about 1.57 seconds.
     */
    private static final float GLOW_SPEED = 4f;

    private static class Glow {
        final EffectOwner owner;
        final Color color;
        final GlowMode mode;

        Glow(EffectOwner owner, Color color, GlowMode mode) {
            this.owner = owner;
            this.color = color;
            this.mode = mode;
        }
    }

    private final Array<Glow> glows = new Array<>();
    private float time;

    public ShadowRep(RepresentationManager rep, Entity entity, EffectOwner owner, boolean allegiance, boolean ownedByPlayer) {
        super(null, rep, entity, allegiance, ownedByPlayer);
        addRegion(owner);
    }

    public void addGlow(EffectOwner owner, Color color, GlowMode mode) {
        // A null owner is dropped, so nothing is stored for it.
        if (owner != null)
            glows.add(new Glow(owner, new Color(color), mode));
    }

    @Override
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        Vector3 position = ScratchPool.obtainVector();
        position.set(entity.getPosition()).add(positionOffset).add(offset);
        // The point is projected at height 0, so the shadow stays on the ground whatever the
        // entity's z is.
        batch.toScreen(position.x, position.y, 0, spot);
        // The vector goes back to the pool here; the screen offsets are then added to the caller's
        // spot.
        ScratchPool.freeVector(position);
        spot.add(screenOffset);
        spot.add(getOffset());
    }

    @Override
    public void updateEffect(Batch2 batch, float life, float deltaTime) {
        super.updateEffect(batch, life, deltaTime);
        time += deltaTime;
    }

    @Override
    public void render(Batch2 batch) {
        super.render(batch);
        if (entity == null || glows.size == 0)
            return;
        ScreenPoint spot = ScratchPool.obtainScreenPoint();
        applyPosition(batch, spot);
        // The glows fade along with the shadow: with alpha 0.8 and tween time 0.5, a glow draws at
        // 0.4 times its own alpha.
        float fade = getAlpha() * tweenTarget.getTime();
        for (int i = 0; i < glows.size; ++i) {
            Glow glow = glows.get(i);
            float pulse = glow.mode == GlowMode.SCALE ? 1 + GLOW_PULSE * MathUtils.sin(time * GLOW_SPEED) : 1;
            // Draw priority, colour and scale are set on each glow's owner on every draw, just
            // before the batch draws it.
            glow.owner.drawOrder = drawPriority;
            glow.owner.setColor(glow.color.r, glow.color.g, glow.color.b, glow.color.a * fade);
            glow.owner.setScale(scale.x * pulse, scale.y * pulse);
            batch.draw(glow.owner, spot);
        }
        ScratchPool.freeScreenPoint(spot);
    }
}
