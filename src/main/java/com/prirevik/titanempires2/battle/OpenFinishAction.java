package com.prirevik.titanempires2.battle;

/**
 * Tween callback that clears busy after opening, which lets the glow loop start.
 */
class OpenFinishAction implements b.a.m {
        final TreasureChestAnimation animation;

        OpenFinishAction(TreasureChestAnimation animation) {
                this.animation = animation;
        }

        @Override
        public void a(int type, b.a.a_2<?> source) {
                animation.busy = false;
        }
}
