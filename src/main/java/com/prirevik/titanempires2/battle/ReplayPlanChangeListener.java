/*
 * Change listener bound to one Multiplier at construction; each event passes the owner and that
 * fixed plan to the static WarScreen.onPlanChanged, so each plan needs its own instance.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.Multiplier;

class ReplayPlanChangeListener extends ChangeListener
{
	final WarScreen owner;
	final Multiplier plan;

	ReplayPlanChangeListener(WarScreen owner, Multiplier plan)
	{
		this.owner = owner;
		this.plan = plan;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		WarScreen.onPlanChanged(this.owner, this.plan);
	}
}
