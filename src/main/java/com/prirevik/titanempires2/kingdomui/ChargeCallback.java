/*
 * Receives the result of the match charge that ChargeClickListener starts. Only when the player
 * actually paid does it queue a ChargeConfirmRunnable through ActionDispatcher; a failed charge
 * does nothing.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.game.ResultListener;
import com.prirevik.titanempires2.battle.ActionDispatcher;

/**
 * Result listener to go to the crossroads screen
 */
class ChargeCallback implements ResultListener {
    final ChargeClickListener owner;
    ChargeCallback(ChargeClickListener owner) { this.owner = owner; }

    @Override
    public void onResult(boolean didPay) {
        if (didPay) {
            ActionDispatcher.dispatch(false, new ChargeConfirmRunnable(this));
        }
    }
}
