package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.Tween;

/**
 * Lets the player leave: the continue button is enabled, unless the game is still waiting for
 * the server, in which case the window waits for it (onServerWait) and enables it later.
 */
class EnableButtonTask implements Runnable {
    final BattleOutcomeWindow owner;

    EnableButtonTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.app.isWaitingForServer()) {
            owner.onServerWait();
        } else {
            owner.continueButton.setDisabled(false);
        }
        // The queue moves on either way; a zero-delay tween makes it run on the tween manager's
        // next update, not inside this step.
        Tween.call(owner.afterAction).delay(0f).start(owner.tweenManager);
    }
}
