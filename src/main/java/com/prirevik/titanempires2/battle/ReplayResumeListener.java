/*
 * On any change event, asks the owning WarScreen to show the round intro, the same call that
 * ReplayPauseListener makes.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ReplayResumeListener extends ChangeListener
{
	final WarScreen owner;

	ReplayResumeListener(WarScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		owner.showRoundIntro();
	}
}
