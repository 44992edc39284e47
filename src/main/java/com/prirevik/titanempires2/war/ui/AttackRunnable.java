package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.battle.RaidAttackScreen;
import com.prirevik.titanempires2.save.StartWarAttack;
import com.prirevik.titanempires2.support.LocalizedText;

class AttackRunnable implements Runnable {

    final AttackClickListener listener;

    AttackRunnable(AttackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Show loading text on the attack button and keep it from being clicked twice
        if (listener.screen.attackButton != null) {
            // Disabling stops a second tap from sending a duplicate attack request while the
            // screen changes.
            listener.screen.attackButton.setText(LocalizedText.genericText("LOADING"));
            listener.screen.attackButton.setDisabled(true);
        }

        StartWarAttack attack = new StartWarAttack();
        attack.zoneToAttack = listener.screen.zone;
        // The server is told about the attack before the local screen switches; the screen change
        // does not wait for a reply.
        listener.screen.app.getNetwork().send(attack);

        // The run starts in this zone and counts for the war's current round.
        listener.screen.app.getSave().getWarSave().attackTarget = listener.screen.zone;
        listener.screen.app.getSave().getWarSave().runId = listener.screen.warData.currentPhase.ordinal();
        // Run id and round come from the user's current war info, not from warData.
        listener.screen.app.getScreenManager().setScreen(new RaidAttackScreen(listener.screen.warData, listener.screen.app.getSave().getWarSave().runId, listener.screen.zone, listener.screen.app.getSave().getWarSave().runRound));
    }
}
