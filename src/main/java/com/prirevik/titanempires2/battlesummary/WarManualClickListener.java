/*
 * Click handler attached by WarManualButton that creates and shows a new WarCarouselScreen on
 * every click, ignoring the event and its coordinates.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.war.ui.WarCarouselScreen;

class WarManualClickListener extends ClickListener {

    final WarManualButton owner;

    WarManualClickListener(WarManualButton b) {
        owner = b;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        new WarCarouselScreen().show();
    }
}
