/*
 * Builds the ground marker effect for a building. The three static methods give the atlas region
 * name for each marker level. applyPosition puts the marker at the building's map x and y, then
 * shifts it by the effect's screen offset.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.ui.UiSkin;

/** The ground marker under a selected building of marker level 2, 3 or 4. */
public class MarkerRep extends BaseEffect {

    public MarkerRep(UiSkin skin, RepresentationManager rep, BuildingEntity building, boolean allegiance) {
        super(skin, rep, building, allegiance, false);
    }

    public static String levelTwoRegions() {
        return "iso/misc/UI.atlas:Marker_Level2";
    }

    public static String levelThreeRegions() {
        return "iso/misc/UI.atlas:Marker_Level3";
    }

    public static String levelFourRegions() {
        return "iso/misc/UI.atlas:Marker_Level4";
    }

    @Override
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        // Height 0 keeps the marker on the ground, whatever the entity's own z.
        batch.toScreen(entity.getPosition().x, entity.getPosition().y, 0, spot);
        spot.add(screenOffset);
    }
}
