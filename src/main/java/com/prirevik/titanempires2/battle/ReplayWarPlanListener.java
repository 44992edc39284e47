/*
 * Attack button listener that hands a ReplayWarPlanRunnable to ActionDispatcher.dispatch with
 * true; the runnable reads the owner and the button back through this listener's fields.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.battlesummary.AttackWarButton;

class ReplayWarPlanListener extends ChangeListener
{
	final WarScreen owner;
	final AttackWarButton button;

	ReplayWarPlanListener(WarScreen owner, AttackWarButton button)
	{
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		ActionDispatcher.dispatch(true, new ReplayWarPlanRunnable(this));
	}
}
