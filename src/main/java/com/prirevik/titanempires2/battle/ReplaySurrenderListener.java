/*
 * Opens a confirmation dialog about surrendering the war, with localized title, message, confirm
 * and cancel texts; the choice goes to a ReplaySurrenderDialogListener, which reaches the owner's
 * network through this listener's owner field.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;

class ReplaySurrenderListener extends ChangeListener
{
	final WarScreen owner;
	
	ReplaySurrenderListener(WarScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor)
	{
		new ConfirmDialog().setTitle(LocalizedText.genericText("SURRENDER_WAR")).setMessage(LocalizedText.genericText("SURRENDER_WAR_INFO")).setConfirmText(LocalizedText.genericText("SURRENDER")).setCancelText(LocalizedText.genericText("CANCEL")).setListener(new ReplaySurrenderDialogListener(this)).show();
	}
}
