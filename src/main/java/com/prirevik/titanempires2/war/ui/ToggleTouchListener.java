/*
 * Flips the toggle on every touch-down; returning true claims the touch, so later events of the
 * same touch go to this listener.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.battle.GameScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ToggleTouchListener extends InputListener
{
    final ToggleButton toggle;
    final GameScreen owner;

    ToggleTouchListener(ToggleButton toggle, GameScreen owner)
    {
        this.toggle = toggle;
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        toggle.toggle();
        return true;
    }
}
