/*
 * On a press of the left arrow, reopens the war window on the zone that WarScreen.nextZone returns
 * for the current zone with false.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.battle.WarScreen;

/**
 * Listener added to the left arrow, to navigate the player to the
 * adjacent zone.
 */
class ZoneArrowLeftListener extends ChangeListener {

    final WarWindow screen;

    ZoneArrowLeftListener(WarWindow screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        Status nextZone = WarScreen.nextZone(screen.zone, false);
        // openFor closes every open WarWindow, this one included, then shows a new unanimated one
        // on the same selected tab.
        screen.openFor(screen.warData, nextZone);
    }
}
