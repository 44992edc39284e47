/*
 * Turns a press of the detail panel's level button into a tavern screen action. The action is
 * chosen from the level state captured when the button was built, not the state at the time of the
 * press.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.game.entity.Hero;

class HeroLevelListener extends ChangeListener {
    final HeroDetailPanel panel;
    final HeroLevelState state;
    final Hero hero;

    HeroLevelListener(HeroDetailPanel panel, HeroLevelState state, Hero hero) {
        this.panel = panel;
        this.state = state;
        this.hero = hero;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Both the available and the titanite-short states start a level-up; every other state
        // leaves the press without effect.
        switch (state) {
            case LEVEL_UP_AVAILABLE:
            case LEVEL_UP_NEED_TITANITE:
                panel.screen.startLevelUp(hero);
                break;
            case LEVEL_UP_IN_PROGRESS:
                panel.screen.speedUpLevelUp(hero);
                break;
            default:
                break;
        }
    }
}
