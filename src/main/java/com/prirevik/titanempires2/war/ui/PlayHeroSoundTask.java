package com.prirevik.titanempires2.war.ui;

import aurelienribon.tweenengine.Tween;
import com.prirevik.titanempires2.audio.Sound;

/** First step of a win: the hero on the portrait shouts, then the queue goes on a second later. */
class PlayHeroSoundTask implements Runnable {
    final BattleOutcomeWindow owner;

    PlayHeroSoundTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no portrait or no heroes there is no sound, but the queue still moves on below.
        if (owner.captainPortrait != null && !owner.heroesWithStats.isEmpty()) {
            // Each hero's attack sound is named after its unit, such as CAPTAIN_ATTACK.
            String name = owner.heroesWithStats.get(0).name() + "_ATTACK";
            // A search instead of valueOf, so a hero with no matching sound plays nothing instead
            // of throwing.
            for (Sound sound : Sound.values()) {
                if (sound.name().equals(name)) {
                    owner.app.getSoundManager().play(sound);
                    break;
                }
            }
        }
        // The next step runs 1 s later on the window's tween manager.
        Tween.call(owner.afterAction).delay(1.0f).start(owner.tweenManager);
    }
}
