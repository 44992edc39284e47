/*
 * Tween callback that close schedules once per frame index. When it fires, it shows child number
 * index in both the chest and ray stacks and hides every other child of each.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CloseFrameAction implements TweenCallback {
        final TreasureChestAnimation animation;
        final int index;

        CloseFrameAction(TreasureChestAnimation animation, int index) {
                this.animation = animation;
                this.index = index;
        }

        @Override
        public void onEvent(int type, BaseTween<?> source) {
                animation.showFrame(this.animation.chests, this.index);
                this.animation.showFrame(this.animation.rays, this.index);
        }
}
