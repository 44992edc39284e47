package com.prirevik.titanempires2.battle;

/**
 * Tween callback that clears busy after closing; animating is already false, so the glow stays
 * hidden.
 */
class CloseFinishAction implements b.a.m {
        final TreasureChestAnimation animation;

        CloseFinishAction(TreasureChestAnimation animation) {
                this.animation = animation;
        }

        @Override
        public void a(int type, b.a.a_2<?> source) {
                animation.busy = false;
        }
}
