package com.prirevik.titanempires2.battle;

/**
 * Tween callback for opening that shows the same frame index in the chest and ray stacks.
 */
class OpenFrameAction implements b.a.m {
        final TreasureChestAnimation animation;
        final int index;

        OpenFrameAction(TreasureChestAnimation animation, int index) {
                this.animation = animation;
                this.index = index;
        }

        @Override
        public void a(int type, b.a.a_2<?> source) {
                animation.showFrame(this.animation.chests, this.index);
                this.animation.showFrame(this.animation.rays, this.index);
        }
}
