package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.ObstacleEntity;
import com.prirevik.titanempires2.ui.UiSkin;

/** An obstacle (rock, tree, ...) drawn at its place. */
public class ObstacleRep extends BaseEffect {
    public ObstacleRep(RepresentationManager rep, ObstacleEntity obstacle, UiSkin skin, boolean allegiance) {
        // The last argument is false, so an obstacle is never marked as owned by the player.
        super(skin, rep, obstacle, allegiance, false);
    }
}
