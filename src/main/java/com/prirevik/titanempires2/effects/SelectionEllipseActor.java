/*
 * Draws a selection ellipse under a tile. On each render, every effect owner is projected from the
 * tile's position onto the ground and drawn there with the effect's color, scale and facing.
 * selectionTexturePath gives the atlas region name of the ellipse.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.entities.Tile;
import com.prirevik.titanempires2.support.ScratchPool;
import com.prirevik.titanempires2.ui.UiSkin;

public class SelectionEllipseActor extends BaseEffect {

    private Tile tile;

    public SelectionEllipseActor(UiSkin skin, RepresentationManager rep, Tile tile, boolean preBattle) {
        super(skin, rep, tile, false, false);
        this.tile = tile;
    }
    public static String selectionTexturePath() { return "iso/env/WarTestTiles.atlas:ellipse_selection"; }
    
    @Override
    public void render(Batch2 spriteBatch) {
        // Computed once per frame. MIRROR_ONLY owners flip by negating the X scale when the facing
        // is mirrored.
        boolean flip = Direction.isMirrored(facing.getDirection());

        // All owners share the tile's point, and each records its index in value. Scratch objects
        // are freed inside the same pass that obtained them.
        for (int i = 0; i < owners.size; ++i) {
            ScreenPoint point = ScratchPool.obtainScreenPoint();
            Vector3 point3 = ScratchPool.obtainVector();
            point3.set(tile.getPosition());

            spriteBatch.projectToGround(point3, point);
            EffectOwner owner = owners.get(i).owner;
            owner.value = i;
            owner.setColor(color);
            // FULL rotates by the facing's angle and never mirrors. Any other mode takes the plain
            // X scale only.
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

            ScratchPool.freeVector(point3);
            ScratchPool.freeScreenPoint(point);
        }
    }
}
