package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;
import com.prirevik.titanempires2.save.FindMatch;
import com.prirevik.titanempires2.support.LocalizedText;

/**
 * What tapping a crossroads orb does. A location starts the raid: its orb shows the base loading,
 * the others fade, and the attack screen opens and asks the server for the match. The VIP orb
 * says how to unlock it; a loading orb does nothing.
 */
class OrbActions {
    /** How long the base-loading look shows before the attack screen opens, in seconds. */
    static final float OPEN_DELAY = 0.6f;

    final CrossroadsScreen screen;

    OrbActions(CrossroadsScreen screen) {
        this.screen = screen;
    }

    /**
     * Only a PLAYER orb starts a raid. VIP shows a hint for three seconds, and every other state,
     * loading included, ignores the tap.
     */
    static void handleOrbClick(OrbActions actions, CrossroadsOrb orb) {
        switch (orb.getState()) {
            case PLAYER:
                actions.startRaid(orb);
                break;
            case VIP:
                actions.screen.showMessage(LocalizedText.genericText("UNLOCK_VIP_ORB"), 3.0f);
                break;
            default:
                break;
        }
    }

    private void startRaid(CrossroadsOrb chosen) {
        // Every orb is marked pressed, so a second tap cannot start a second raid.
        for (CrossroadsOrb orb : screen.orbs) {
            orb.setPressed(true);
            if (orb != chosen) {
                orb.fadeOutSpinningOrbs();
            }
        }
        chosen.showLoadingBase();
        // The switch and the match request wait OPEN_DELAY seconds on the crossroads tween
        // manager, so the base-loading look shows first. The screen changes before FindMatch is
        // sent.
        Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                screen.app.getScreenManager().setScreen(new RaidAttackScreen());
                screen.app.getNetwork().send(new FindMatch());
            }
        }).delay(OPEN_DELAY).start(screen.tweenManager);
    }
}
