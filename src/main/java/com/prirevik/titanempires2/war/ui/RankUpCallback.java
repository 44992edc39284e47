package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.audio.Sound;

/** A new rank is reached: the reward sound plays as its banner comes. */
class RankUpCallback implements TweenCallback {
    final BattleOutcomeWindow owner;

    RankUpCallback(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Plays on the event, so it comes as the banner arrives.
        owner.app.getSoundManager().play(Sound.REWARDS);
    }
}
