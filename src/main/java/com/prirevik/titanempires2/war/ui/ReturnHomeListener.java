package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** The continue button: the window closes and the game goes home. */
class ReturnHomeListener extends ChangeListener {
    final BattleOutcomeWindow owner;

    ReturnHomeListener(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Fires on the button's change event; the window's exitToMap decides how it leaves.
        owner.exitToMap();
    }
}
