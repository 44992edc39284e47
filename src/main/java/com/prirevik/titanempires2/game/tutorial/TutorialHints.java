package com.prirevik.titanempires2.game.tutorial;

import com.prirevik.titanempires2.game.model.GameContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The running tutorial's hints that point at a zone of the war map. The war screen draws these over
 * its zones itself, since a zone is drawn by the map and is no named actor.
 */
public final class TutorialHints {
    private TutorialHints() {
    }

    /** The hints of the player's running tutorial (the save is the player's) on WAR_ZONE_* elements. */
    public static List<TutorialHint> getWarZoneHints(GameContext save) {
        // Keeps the order in which TutorialHelper returns the hints.
        List<TutorialHint> zoneHints = new ArrayList<>();
        for (TutorialHint hint : TutorialHelper.getHints()) {
            switch (hint.getZone()) {
                case WAR_ZONE_LEFT:
                case WAR_ZONE_TOP:
                case WAR_ZONE_RIGHT:
                case WAR_ZONE_BOTTOM:
                case WAR_ZONE_CENTER:
                    zoneHints.add(hint);
                    break;
                // Every other element names an actor, and TutorialView pins a popup to that actor
                // instead.
                default:
                    break;
            }
        }
        return zoneHints;
    }
}
