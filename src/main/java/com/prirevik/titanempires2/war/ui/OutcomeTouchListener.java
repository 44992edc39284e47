/*
 * On any click on the window, dismisses the captain portrait if one is still showing.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A tap on the window sends the hero portrait away early. */
class OutcomeTouchListener extends ClickListener {
    final BattleOutcomeWindow owner;

    OutcomeTouchListener(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.captainPortrait != null) {
            owner.captainPortrait.dismiss();
            // PlayHeroSoundTask checks this field, so after a tap the hero's shout is skipped, and
            // later taps do nothing.
            owner.captainPortrait = null;
        }
    }
}
