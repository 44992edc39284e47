/*
 * Toggles whether the window's zone is targeted: it flips the flag on the first round group for
 * that zone, redraws the target button and header icon through setHighlighted, then sends the new
 * status over the network.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ChangeWarZoneTargetStatus;
import com.prirevik.titanempires2.save.RoundGroup;

class TargetToggleListener extends com.badlogic.gdx.scenes.scene2d.utils.ChangeListener {
    final WarWindow screen;

    TargetToggleListener(WarWindow screen) {
        this.screen = screen;
    }

    @Override
    public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Flip the color of this zone
        boolean nowTargeted = false;
        // If no round group matches the zone, nowTargeted stays false, so the button is drawn
        // untargeted and false is sent.
        for (RoundGroup round : screen.warData.roundGroups) {
            if (round.zone != screen.zone) {
                continue;
            } else {
                // Flip target
                nowTargeted = round.targeted;
                if (!nowTargeted) {
                    nowTargeted = true;
                } else {
                    nowTargeted = false;
                }
                round.targeted = nowTargeted;
                // Only the first matching group is flipped; later groups for the same zone keep
                // their flag.
                break;
            }
        }

        // Apply to button
        screen.setHighlighted(nowTargeted);

        // Send targeting message
        ChangeWarZoneTargetStatus warZoneTargetMessage = new ChangeWarZoneTargetStatus();
        warZoneTargetMessage.warZone = screen.zone;
        warZoneTargetMessage.isTargeted = nowTargeted;
        screen.app.getNetwork().send(warZoneTargetMessage);
    }
}
