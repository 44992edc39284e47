/*
 * Tween callback that selects the round for its fixed Multiplier on the owner; unlike
 * ReplayKeyListener it does not filter on the event type.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.Multiplier;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReplayPlanEventListener implements TweenCallback
{
	final WarScreen owner;
	final Multiplier plan;

	ReplayPlanEventListener(WarScreen owner, Multiplier plan)
	{
		this.owner = owner;
		this.plan = plan;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source)
	{
		this.owner.selectRound(this.plan);
	}
}
