package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.support.ScratchPool;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A range ring on the ground, centred on its entity: its regions are stretched so the ring spans
 * a circle of the radius (in tiles) on the iso map. This one shows the empire castle's range.
 */
public class RangeEffect extends BaseEffect {
    private static final float SQRT2 = (float) Math.sqrt(2);

    public RangeEffect(UiSkin skin, RepresentationManager rep, Entity target) {
        super(skin, rep, target, false, false);
    }

    /** The radius in tiles. */
    protected float getRadius() {
        // Always the empire castle's range, whatever entity the ring is centred on.
        return BuildingStats.getEffectRange(BuildingType.EMPIRE_CASTLE);
    }

    @Override
    public void render(Batch2 batch) {
        // With no entity there is no place to draw at; with no owners there is nothing to draw.
        if (entity == null || owners.size == 0)
            return;
        // A circle of radius r tiles spans r * sqrt(2) tiles across and down on screen; the ring
        // is drawn from its bottom edge, half its height below the centre.
        float width = getRadius() * SQRT2 * batch.tileWidth;
        float height = getRadius() * SQRT2 * batch.tileHeight;
        ScreenPoint spot = ScratchPool.obtainScreenPoint();
        batch.toScreen(entity.getPosition().x, entity.getPosition().y, 0, spot);
        // Example: radius 5 with 64 x 32 tiles gives a ring about 453 x 226, its bottom edge about
        // 113 below the centre.
        spot.add(0, -height / 2);
        float fade = getAlpha() * tweenTarget.getTime();
        for (int i = 0; i < owners.size; ++i) {
            EffectOwner owner = owners.get(i).owner;
            // The scale comes from each region's own size, so a region of any size fills the same
            // ring.
            owner.setScale(width / owner.dimensions.x * extraScale.x, height / owner.dimensions.y * extraScale.y);
            owner.drawOrder = drawPriority;
            owner.setColor(color.r, color.g, color.b, color.a * fade);
            batch.draw(owner, spot);
        }
        ScratchPool.freeScreenPoint(spot);
    }
}
