/*
 * Tween callback scheduled by TreasureChestAnimation.open that clears busy. Because open left
 * animating true, act then starts cycling and showing the glow frames.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OpenFinishAction implements TweenCallback {
        final TreasureChestAnimation animation;

        OpenFinishAction(TreasureChestAnimation animation) {
                this.animation = animation;
        }

        @Override
        public void onEvent(int type, BaseTween<?> source) {
                animation.busy = false;
        }
}
