/*
 * Change listener that selects the round for its fixed Multiplier on the owning WarScreen whenever
 * its widget fires, the UI counterpart of ReplayPlanEventListener.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.Multiplier;

class ReplayPlanSelectListener extends ChangeListener
{
	final WarScreen owner;
	final Multiplier plan;

	ReplayPlanSelectListener(WarScreen owner, Multiplier plan)
	{
		this.owner = owner;
		this.plan = plan;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		this.owner.selectRound(this.plan);
	}
}
