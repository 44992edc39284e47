/*
 * Builds the marker effect under a war-map point. regions gives its atlas region name, and
 * applyPosition places it on the ground at the point's map x and y, shifted by the screen offset.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.WarPoint;
import com.prirevik.titanempires2.ui.UiSkin;

/** The ground marker under a selected point of the war map. */
public class PointMarkerRep extends BaseEffect {

    public PointMarkerRep(UiSkin skin, RepresentationManager rep, WarPoint point, boolean allegiance) {
        super(skin, rep, point, allegiance, false);
    }

    public static String regions() {
        return "iso/misc/UI.atlas:Marker_Point";
    }

    @Override
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        batch.toScreen(entity.getPosition().x, entity.getPosition().y, 0, spot);
        spot.add(screenOffset);
    }
}
