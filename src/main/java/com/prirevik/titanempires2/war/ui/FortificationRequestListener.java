/*
 * On click, sends a FORTIFY_REQUEST action for the building to the building's owner along with the
 * current player state, passing null for the last two arguments. It then closes the dialog
 * straight away without waiting for any reply.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.game.ActionRequests;
import com.prirevik.titanempires2.game.model.Building;

class FortificationRequestListener extends ChangeListener {
	final FortificationRequestDialog dialog;
	final Building target;

	FortificationRequestListener(FortificationRequestDialog dialog, Building target) {
		super();
		this.dialog = dialog;
		this.target = target;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		ActionRequests.send(this.target, ActionType.FORTIFY_REQUEST, this.target.getOwner(), this.dialog.app.getPlayerState(), null, null);
		this.dialog.close();
	}
}
