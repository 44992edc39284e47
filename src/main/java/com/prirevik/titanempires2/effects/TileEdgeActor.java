/*
 * Draws a building's tile edges. Each render places the first four owners on the sides of the
 * footprint, at a distance that comes from the building size plus an adjustable offset. Before
 * battle the offset is fixed at 0.8 for walls and 0 for everything else. Otherwise a tween on the
 * representation's timeline drives this actor's PROGRESS value back and forth without end.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.GridEntity;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.support.ScratchPool;
import com.prirevik.titanempires2.tween.ProgressAccessor;
import com.prirevik.titanempires2.ui.UiSkin;

/** Handles animating a building's tile edges */
public class TileEdgeActor extends BaseEffect {
    // The offset away from the rectangle
    private float offset = -.5f;
    /**
     * Only the position and size are read while rendering.
     */
    private GridEntity building;
    
    
    public TileEdgeActor(UiSkin skin, RepresentationManager rep, Building building, boolean preBattle) {
        super(skin, rep, building, false, false);
        this.building = building;

        if (preBattle) {
            if (building.getType() == BuildingType.WALL) {
                setOffset(.8f);
            } else {
                setOffset(0);
            }
        } else {
            
            // Tween engine call: target 0 over a duration of 1. repeatYoyo(-1, 0) repeats forever
            // with no delay between legs.
            Tween.to(this, ProgressAccessor.PROGRESS, 1)
            .target(0)
            .repeatYoyo(-1, 0)
            .start(rep.getTimeline());
        }
    }

    public float getEdgeOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
    
    @Override
    public void render(Batch2 spriteBatch) {
        boolean flip = Direction.isMirrored(facing.getDirection());
        // Example: size 3 with the default -0.5 gives max(1, 2) - 0.5 = 1.5. Size 1 or 2 gives 1 -
        // 0.5 = 0.5, and a size 1 wall before battle gives 1.8.
        float offset = Math.max(1, building.getSize() - 1) + this.offset;
 
        for (int i = 0; i < owners.size; ++i) {
            ScreenPoint point = ScratchPool.obtainScreenPoint();
            Vector3 point3 = ScratchPool.obtainVector();
            point3.set(building.getPosition());
            // Owner 0 moves to -y, 1 to +x, 2 to -x and 3 to +y. Any owner past the fourth stays
            // at the building's position.
            if (i == 0) {
                point3.add(0, -offset, 0);
            }
            if (i == 1) {
                point3.add(offset, 0, 0);
            }
            if (i == 2) {
                point3.add(-offset, 0, 0);
            }
            if (i == 3) {
                point3.add(0, offset, 0);
            }

            // Edges use projectToScreen, where the selection ellipse uses projectToGround.
            spriteBatch.projectToScreen(point3, point);
            EffectOwner owner = owners.get(i).owner;
            owner.value = i;
            owner.setColor(color);
            switch(owner.getRotationMode()) {
                case MIRROR_ONLY:
                    if(flip) owner.setScaleX(-scale.x);
                   else owner.setScaleX(scale.x);
                    break;
                case FULL:
                    owner.setScaleX(scale.x);
                    owner.setRotationZ(Direction.getRotation(facing.getDirection()));
                    break;
                default:
                    owner.setScaleX(scale.x);
                    break;
            }
            owner.setScaleY(scale.y);
            spriteBatch.draw(owner, point);

            ScratchPool.freeScreenPoint(point);
            ScratchPool.freeVector(point3);
        }
    }
}
