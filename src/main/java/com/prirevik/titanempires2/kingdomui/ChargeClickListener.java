/*
 * Starts the raid flow when the raid button changes. It asks GameActions to charge the current
 * player for a match and passes the result to a ChargeCallback, which keeps this listener as its
 * owner so the chain can reach the table's app later.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.game.GameActions;

/**
 * Click listener for the raid button; charges for the match first
 */
class ChargeClickListener extends ChangeListener {
    final ModeSelectionTable owner;
    ChargeClickListener(ModeSelectionTable owner) { this.owner = owner; }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        GameActions.perform(ActionType.CHARGE_FOR_MATCH, owner.app.getPlayer(), null, new ChargeCallback(this));
    }
}
