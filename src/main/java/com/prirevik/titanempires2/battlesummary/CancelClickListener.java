/*
 * Handles a press on the war countdown panel's cancel button. It sends a CancelEmpireWar request
 * over the game network and then disables that same button.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.CancelEmpireWar;
import com.prirevik.titanempires2.kingdomui.LabelButton;

class CancelClickListener extends ChangeListener {
    /**
     * Held only to reach the panel's app, and through it the network.
     */
    final WarCountdownPanel2 panel;
    final LabelButton cancelButton;

    CancelClickListener(WarCountdownPanel2 panel, LabelButton cancelButton) {
        this.panel = panel;
        this.cancelButton = cancelButton;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        CancelEmpireWar cancelEmpireWar = new CancelEmpireWar();
        panel.app.getNetwork().send(cancelEmpireWar);
        // The button is disabled only after the request has been handed to the network.
        cancelButton.setDisabled(true);
    }
    
}
