/*
 * Handles a change event on the start-war button: it sends a new StartEmpireWar action through the
 * owning panel's app network and then disables that same button.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.StartEmpireWar;
import com.prirevik.titanempires2.kingdomui.LabelButton;

/**
 * Starts an empire war when its button changes, then disables the button.
 */
class StartWarListener extends ChangeListener {
    /**
     * Read only for its app, which gives access to the network.
     */
    final StartWarPanel owner;
    final LabelButton button;

    StartWarListener(StartWarPanel owner, LabelButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
        StartEmpireWar startWarAction = new StartEmpireWar();
        owner.app.getNetwork().send(startWarAction);
        // The button is disabled only after the send call returns.
        button.setDisabled(true);
    }    
}
