package com.prirevik.titanempires2.war.ui;

/** Lights the crowns; once they are lit the rank bar moves (CrownsShownCallback). */
class AnimateBarsTask implements Runnable {
    /**
     * The window whose queued step this runs.
     */
    final BattleOutcomeWindow owner;

    AnimateBarsTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.playHeroRise();
    }
}
