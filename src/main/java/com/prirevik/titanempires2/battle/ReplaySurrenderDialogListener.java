/*
 * Handles the choice made in the surrender confirmation: BUTTON_2 sends a new SurrenderWar message
 * over the owning screen's network, and every other choice is ignored.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.SurrenderWar;
import com.prirevik.titanempires2.ui.war.DialogButton;
import com.prirevik.titanempires2.ui.war.DialogListener;

class ReplaySurrenderDialogListener implements DialogListener
{
	final ReplaySurrenderListener listener;
	
	ReplaySurrenderDialogListener(ReplaySurrenderListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onChoice(DialogButton resp)
	{
		switch (resp)
		{
			case BUTTON_2:
				SurrenderWar sw = new SurrenderWar();
				this.listener.owner.game.getNetwork().send(sw);
				break;
			default:
				break;
		}
	}
}
