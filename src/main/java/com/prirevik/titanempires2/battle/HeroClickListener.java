/*
 * Makes a click on a hero's icon tell the tavern screen to show that hero, unless some earlier
 * listener already handled the event.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.game.entity.Hero;

class HeroClickListener extends ClickListener {
    final HeroDetailPanel panel;
    final Hero hero;

    HeroClickListener(HeroDetailPanel panel, Hero hero) {
        this.panel = panel;
        this.hero = hero;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.isHandled()) { return; }

        // Only x strictly between 33% and 66% of the screen width counts; on a 900-pixel-wide
        // screen that is 297 to 594.
        if (x > Gdx.graphics.getWidth() * 0.33f && x < Gdx.graphics.getWidth() * 0.66f) {
            panel.screen.setHero(hero);
        }
    }
}
