/*
 * Turns a press on the attack button into an AttackRunnable handed to ActionDispatcher; the
 * runnable reaches the WarWindow through this listener's screen field.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.battle.ActionDispatcher;

/**
 * Event listener for when the Attack button is pressed.
 */
class AttackClickListener extends ChangeListener {
    
    /**
     * Read by AttackRunnable to reach the window's button, zone and app.
     */
    final WarWindow screen;

    AttackClickListener(WarWindow screen) {
        this.screen = screen;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        ActionDispatcher.dispatch(true, new AttackRunnable(this));
    }
}
