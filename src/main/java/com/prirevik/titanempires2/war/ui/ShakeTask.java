package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.support.UiScale;

/** The last step: the window shakes, and the hero portrait goes (or the queue ends). */
class ShakeTask implements Runnable {
    /** The first jolt, before it dies down. */
    static final float VIBRATION = 8f;

    final BattleOutcomeWindow owner;

    ShakeTask(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The jolt is scaled like other UI sizes, so it looks the same on any screen.
        owner.shake(UiScale.scale(VIBRATION));
        owner.dismissCaptain();
    }
}
