/*
 * Tween callback that open schedules once per frame index, 0.05 s apart. When it fires, it shows
 * child number index in both the chest and ray stacks and hides every other child of each.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OpenFrameAction implements TweenCallback {
        final TreasureChestAnimation animation;
        final int index;

        OpenFrameAction(TreasureChestAnimation animation, int index) {
                this.animation = animation;
                this.index = index;
        }

        @Override
        public void onEvent(int type, BaseTween<?> source) {
                animation.showFrame(this.animation.chests, this.index);
                this.animation.showFrame(this.animation.rays, this.index);
        }
}
