package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * The archer standing on an archer tower. It faces the way its TowerArcherListener turns it; art
 * faces right, so left-facing directions draw it mirrored.
 */
public class TowerArcherRep extends BaseEffect {
    private final float height;

    public TowerArcherRep(RepresentationManager owner, UiSkin skin, RepresentationManager rep, BuildingEntity tower,
            boolean allegiance, boolean ownedByPlayer, boolean dragged, float height) {
        super(skin, rep, tower, allegiance, ownedByPlayer, dragged);
        this.height = height;
    }

    /** How high on the tower the archer stands, in pixels. */
    public float getStandHeight() {
        // Only stored for callers; drawing here does not use it.
        return height;
    }

    @Override
    public void render(Batch2 batch) {
        // scale.x is negated just for this draw and flipped back after, so other code sees the
        // unmirrored scale.
        boolean mirrored = Direction.isMirrored(facing.getDirection());
        if (mirrored)
            scale.x = -scale.x;
        super.render(batch);
        if (mirrored)
            scale.x = -scale.x;
    }
}
