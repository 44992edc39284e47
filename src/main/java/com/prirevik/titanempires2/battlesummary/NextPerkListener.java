/*
 * Right-arrow handler in WarZoneWindow: it asks WarScreen.nextZone for the side that follows the
 * current one and reopens the window on that side.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.battle.WarScreen;

class NextPerkListener extends ChangeListener {
    final WarZoneWindow window;
    final Status side;

    NextPerkListener(WarZoneWindow window, Status side) {
        this.window = window;
        this.side = side;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Passing true here instead of false is the only difference from PrevPerkListener.
        Status update = WarScreen.nextZone(side, true);
        window.reopen(update);
    }
}
