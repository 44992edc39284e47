package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Tapping the diamond counter opens the treasure info window (no diamond store is in the game). */
class DiamondsClickListener extends ClickListener {
    final TreasureScreen screen;

    DiamondsClickListener(TreasureScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.openInfoWindow();
    }
}
