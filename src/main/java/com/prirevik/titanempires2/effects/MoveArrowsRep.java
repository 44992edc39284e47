package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.support.ScratchPool;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * The four arrows round a selected building that show it can be moved. Its regions come in the
 * order down-left, down-right, up-left, up-right; each is drawn on the ground just past that side
 * of the building (down-left is -y, down-right +x, up-left -x, up-right +y on the map).
 */
public class MoveArrowsRep extends BaseEffect {
    /**
     * Indexed by region in the same order as the regions; each entry is a unit step in map x and
     * y.
     */
    private static final float[][] SIDES = {{0, -1}, {1, 0}, {-1, 0}, {0, 1}};

    private final BuildingEntity building;
    private final boolean highlighted;

    public MoveArrowsRep(UiSkin skin, RepresentationManager rep, BuildingEntity building, boolean highlighted) {
        super(skin, rep, building, false, false);
        this.building = building;
        this.highlighted = highlighted;
    }

    /** Drawn in the purple of walls and water that move along with their neighbours. */
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public void render(Batch2 batch) {
        // Example: a size-3 building puts each arrow 2 tiles from its centre, half a tile past its
        // edge.
        float distance = building.getSize() / 2f + 0.5f;
        float fade = getAlpha() * tweenTarget.getTime();
        for (int i = 0; i < owners.size; ++i) {
            ScreenPoint point = ScratchPool.obtainScreenPoint();
            Vector3 place = ScratchPool.obtainVector();
            place.set(building.getPosition());
            // With more than four regions the sides repeat, so region 4 goes down-left again.
            float[] side = SIDES[i % SIDES.length];
            place.add(side[0] * distance, side[1] * distance, 0);
            batch.projectToGround(place, point);
            EffectOwner owner = owners.get(i).owner;
            // Tells the owner which side it is drawn for.
            owner.value = i;
            owner.drawOrder = drawPriority;
            owner.setColor(color.r, color.g, color.b, color.a * fade);
            owner.setScale(scale.x * extraScale.x, scale.y * extraScale.y);
            batch.draw(owner, point);
            // Both scratch objects go back on every pass, so the pool does not grow with the
            // number of arrows.
            ScratchPool.freeVector(place);
            ScratchPool.freeScreenPoint(point);
        }
    }
}
