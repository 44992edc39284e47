package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.BuildingEntity;

/** The shadow of the archer standing on an archer tower: on the tower's top, not the ground. */
public class TowerArcherShadow extends ShadowRep {
    private final float height;

    public TowerArcherShadow(RepresentationManager owner, RepresentationManager rep, BuildingEntity tower, EffectOwner region,
            boolean allegiance, boolean ownedByPlayer, float height) {
        // The shadow's art is region, drawn as any ShadowRep draws it; height is stored for
        // getStandHeight.
        super(rep, tower, region, allegiance, ownedByPlayer);
        this.height = height;
    }

    /** How high on the tower the archer stands, in pixels. */
    public float getStandHeight() {
        return height;
    }
}
