/*
 * Header back action for WarReplayScreen: any change event tells the game's screen manager to go
 * back to the previous screen.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ReplayRefreshListener extends ChangeListener
{
	final WarReplayScreen screen;

	ReplayRefreshListener(WarReplayScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		this.screen.game.getScreenManager().back();
	}
}
