package com.prirevik.titanempires2.battle;

/**
 * Tween callback for closing that shows one frame index in both the chest and ray stacks.
 */
class CloseFrameAction implements b.a.m {
        final TreasureChestAnimation animation;
        final int index;

        CloseFrameAction(TreasureChestAnimation animation, int index) {
                this.animation = animation;
                this.index = index;
        }

        @Override
        public void a(int type, b.a.a_2<?> source) {
                animation.showFrame(this.animation.chests, this.index);
                this.animation.showFrame(this.animation.rays, this.index);
        }
}
