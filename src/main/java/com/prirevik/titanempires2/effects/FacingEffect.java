/*
 * Facing effect that turns a wall direction into a numbered variant for the base effect. The base
 * is built with its boolean flag set to true.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.WallDirection;
import com.prirevik.titanempires2.game.objects.GameObject;
import com.prirevik.titanempires2.ui.UiSkin;

public class FacingEffect extends BaseFacingEffect {

    private WallDirection facing;

    public FacingEffect(RepresentationManager client, GameObject myUnit, WallDirection facing, UiSkin skin) {
        super(client, myUnit, skin, true);
        this.setFacing(facing);
    }

    /**
     * NORMAL maps to 0, UP_LEFT to 1, UP_RIGHT to 2, and BOTH to 3. There is no default branch, so
     * any other constant stores the facing but leaves the variant unchanged.
     */
    public void setFacing(WallDirection facing) {
        this.facing = facing;
        switch (facing) {
            case NORMAL:
                this.variant = 0;
                break;
            case UP_LEFT:
                this.variant = 1;
                break;
            case UP_RIGHT:
                this.variant = 2;
                break;
            case BOTH:
                this.variant = 3;
                break;
        }
    }
}
