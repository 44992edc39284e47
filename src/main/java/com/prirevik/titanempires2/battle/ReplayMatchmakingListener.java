/*
 * Button listener that opens a new WarCarouselScreen on every change event, without looking at the
 * event or the actor.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.war.ui.WarCarouselScreen;

class ReplayMatchmakingListener extends ChangeListener
{
	final WarScreen owner;
	
	ReplayMatchmakingListener(WarScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		new WarCarouselScreen().open();
	}
}
