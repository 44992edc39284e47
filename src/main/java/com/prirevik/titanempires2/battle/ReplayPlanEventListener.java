package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.Multiplier;

import events.core.EventCallback;
import events.core.EventSource;

/**
 * Event-bus variant of plan selection; ignores the event type and source and always selects the
 * captured plan.
 */
class ReplayPlanEventListener implements EventCallback
{
	final WarScreen owner;
	final Multiplier plan;

	ReplayPlanEventListener(WarScreen owner, Multiplier plan)
	{
		this.owner = owner;
		this.plan = plan;
	}

	@Override
	public void onEvent(int type, EventSource<?> source)
	{
		this.owner.selectRound(this.plan);
	}
}
