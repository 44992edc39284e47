/*
 * Switches the app to a fresh CrossroadsScreen. It reaches the app through the owner chain: this
 * runnable, then the callback, then the click listener, then the ModeSelectionTable.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.battle.CrossroadsScreen;

/**
 * Runnable that opens the crossroads screen
 */
class ChargeConfirmRunnable implements Runnable {
    final ChargeCallback owner;
    ChargeConfirmRunnable(ChargeCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.owner.owner.app.getScreenManager().setScreen(new CrossroadsScreen());
    }
}
