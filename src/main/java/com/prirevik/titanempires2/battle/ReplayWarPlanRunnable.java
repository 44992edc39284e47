/*
 * Starts a war attack: shows loading on the button, sends StartWarAttack for the war save's attack
 * target, then switches to a RaidAttackScreen built from the war data and the save's run id,
 * target and round, without waiting for a reply.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.StartWarAttack;

class ReplayWarPlanRunnable implements Runnable
{
	final ReplayWarPlanListener listener;

	ReplayWarPlanRunnable(ReplayWarPlanListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		this.listener.button.showLoading();
		StartWarAttack msg = new StartWarAttack();
		msg.zoneToAttack = this.listener.owner.game.getPlayer().getWarSave().attackTarget;
		this.listener.owner.game.getNetwork().send(msg);
		RaidAttackScreen attackScreen = new RaidAttackScreen(this.listener.owner.warData, this.listener.owner.game.getPlayer().getWarSave().runId, this.listener.owner.game.getPlayer().getWarSave().attackTarget, this.listener.owner.game.getPlayer().getWarSave().runRound);
		this.listener.owner.game.getScreenManager().setScreen(attackScreen);
	}
}
