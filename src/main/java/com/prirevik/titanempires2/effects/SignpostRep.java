package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.ui.UiSkin;

/** The signpost at a building telling what can be done there (upgrade, research). */
public class SignpostRep extends BaseEffect {

    public SignpostRep(UiSkin skin, RepresentationManager rep, Entity entity) {
        super(skin, rep, entity, false, false);
    }

    /** Shown until it is disposed, and not faded out. */
    public boolean isVisible() {
        // Zero alpha or a tween time of zero counts as hidden even while still active.
        return isActive() && getAlpha() * tweenTarget.getTime() > 0;
    }
}
