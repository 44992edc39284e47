/*
 * Tween callback scheduled by TreasureChestAnimation.close that clears busy. Because close also
 * cleared animating, act keeps the glow transparent afterwards.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CloseFinishAction implements TweenCallback {
        final TreasureChestAnimation animation;

        CloseFinishAction(TreasureChestAnimation animation) {
                this.animation = animation;
        }

        @Override
        public void onEvent(int type, BaseTween<?> source) {
                animation.busy = false;
        }
}
