package com.prirevik.titanempires2.war.ui;

/** Shows the rewards counting up; their callbacks move the queue on. */
class AnimateRewardsTask implements Runnable {
    final BattleOutcomeWindow owner;

    AnimateRewardsTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This does not advance the queue itself; the reward callbacks do that.
        owner.animateRewards();
    }
}
