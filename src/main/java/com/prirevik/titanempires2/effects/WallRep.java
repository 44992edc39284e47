/*
 * Rebuilds a wall piece's drawn regions when its joining direction changes. setDirection looks up
 * the descriptor for the new direction at the wall's current level, loads its assets, and only
 * then replaces the regions with the descriptor's region parts.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.data.AssetRef;
import com.prirevik.titanempires2.game.data.RegionRef;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.game.data.building.BuildingStats;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.WallDirection;
import com.prirevik.titanempires2.ui.UiSkin;

/** A wall piece; its direction (which neighbours it joins) picks its art. */
public class WallRep extends BaseEffect {
    private final BuildingEntity wall;
    private WallDirection direction;

    public WallRep(RepresentationManager rep, BuildingEntity wall, WallDirection direction, UiSkin skin) {
        super(skin, rep, wall, false, false);
        this.wall = wall;
        this.direction = direction;
    }

    /** Swaps in the art of the new direction; the old art stays if the new does not load. */
    public void setDirection(WallDirection direction) {
        // An unchanged direction needs no reload.
        if (direction == this.direction)
            return;
        // The new direction is stored before the load, so it stays recorded even when the load
        // fails and the old art is kept.
        this.direction = direction;
        RepDescriptor descriptor = BuildingStats.getWallRep(direction, wall.getLevel());
        if (!actorLayer.assets.loadDescriptor(descriptor, LoadMode.FULL))
            return;
        // The old regions are cleared only after a successful load.
        owners.clear();
        for (int i = 0; i < descriptor.parts.size; ++i) {
            AssetRef part = descriptor.parts.get(i);
            // Only region parts are added here; other kinds of asset in the descriptor are
            // skipped.
            if (part instanceof RegionRef) {
                RegionRef ref = (RegionRef) part;
                // NO_LOAD is used because loadDescriptor has already loaded these assets with
                // FULL.
                addRegion(actorLayer.assets.getRegion(ref.atlas, ref.region, ref.edgeStyle, ref.flipped, LoadMode.NO_LOAD));
            }
        }
    }
}
