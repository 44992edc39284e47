/*
 * A change listener for the war screen's summary button: each change event passes its owning
 * screen and Multiplier.COMPLETE to WarScreen.onPlanChanged.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.Multiplier;

/** The finished war's summary button: shows the zones' final scorecards. */
class SummaryListener extends ChangeListener {
    final WarScreen owner;

    SummaryListener(WarScreen owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        WarScreen.onPlanChanged(owner, Multiplier.COMPLETE);
    }
}
