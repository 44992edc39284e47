package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** The intermission's battle log button: shows the replay of the rounds so far. */
class ReplayLogListener extends ChangeListener {
    final WarScreen owner;

    ReplayLogListener(WarScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The log button reuses WarScreen's round intro. It passes nothing, so the screen chooses
        // the rounds.
        owner.showRoundIntro();
    }
}
