package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Opens the treasure info window, from the diamond counter (no diamond store is in the game) or the tabs' info button. */
class DiamondsClickListener extends ClickListener {
    /**
     * Only opens this screen's info window; the click position is not used.
     */
    final TreasureScreen screen;

    DiamondsClickListener(TreasureScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.openInfoWindow();
    }
}
