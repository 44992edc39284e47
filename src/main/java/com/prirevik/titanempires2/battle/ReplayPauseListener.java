/*
 * On any change event from its widget, asks the owning WarScreen to show the round intro.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ReplayPauseListener extends ChangeListener
{
	final WarScreen owner;
	
	ReplayPauseListener(WarScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		owner.showRoundIntro();
	}
}
