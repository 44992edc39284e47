/*
 * Left-arrow handler in WarZoneWindow: it gets the preceding side from WarScreen.nextZone with
 * false and reopens the window on it.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.battle.WarScreen;

class PrevPerkListener extends ChangeListener {
    final WarZoneWindow window;
    final Status side;

    PrevPerkListener(WarZoneWindow window, Status side) {
        this.window = window;
        this.side = side;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // reopen dismisses every open WarZoneWindow, including the one holding this arrow, before
        // showing the new one.
        Status update = WarScreen.nextZone(side, false);
        window.reopen(update);
    }
}
