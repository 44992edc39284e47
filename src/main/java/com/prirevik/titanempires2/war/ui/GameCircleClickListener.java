/*
 * On click, asks the owning AccountLinkDialog to confirm unlinking the GAME_CIRCLE auth type for
 * the stored player id. Whatever follows the confirmation is decided inside confirmUnlink.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.data.save.AuthType;

class GameCircleClickListener extends ChangeListener {
	final AccountLinkDialog owner;
	final long playerId;

	GameCircleClickListener(AccountLinkDialog dialog, long playerId) {
		super();
		this.owner = dialog;
		this.playerId = playerId;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.owner.confirmUnlink(AuthType.GAME_CIRCLE, this.playerId);
	}
}
