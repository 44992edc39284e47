package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.entities.WarPoint;
import com.prirevik.titanempires2.ui.UiSkin;

/** A point of the war map, drawn as the town centre that holds it. */
public class WarPointRep extends BaseEffect {

    public WarPointRep(UiSkin skin, RepresentationManager rep, Entity point, boolean allegiance, boolean ownedByPlayer,
            boolean dragged) {
        super(skin, rep, point, allegiance, ownedByPlayer, dragged);
    }

    public WarPoint getPoint() {
        // Unchecked cast: calling this on a rep built for a non-WarPoint entity throws
        // ClassCastException.
        return (WarPoint) entity;
    }
}
