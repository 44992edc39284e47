package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.ui.UiSkin;

/** A building drawn at its place; the draw offset sinks it into the ground while it is built. */
public class BuildingRep extends BaseEffect {
    private final BuildingEntity building;
    /**
     * Starts at zero, so it moves nothing until it is set.
     */
    private final Vector2 drawOffset = new Vector2();

    public BuildingRep(RepresentationManager rep, BuildingEntity building, UiSkin skin, boolean allegiance) {
        super(skin, rep, building, allegiance, false);
        this.building = building;
    }

    public BuildingEntity getBuilding() {
        return building;
    }

    /** A screen offset in pixels on top of the others. */
    public void setDrawOffset(float x, float y) {
        drawOffset.set(x, y);
    }

    @Override
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        super.applyPosition(batch, spot);
        // Added after the base offsets, so it shifts the building in pixels on top of screenOffset
        // and start.
        spot.add(drawOffset);
    }
}
