/*
 * Handles the player's answer to the unlink confirmation. BUTTON_2 sends a ClearAuthType message
 * with the stored player id and auth type over the app's network, then closes the owning
 * AccountLinkDialog and hides every message popup. Any other button does nothing.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.ui.war.DialogButton;
import com.prirevik.titanempires2.ui.war.DialogListener;
import com.prirevik.titanempires2.data.save.AuthType;
import com.prirevik.titanempires2.save.ClearAuthType;

class ButtonActionHandler implements DialogListener {
	final AccountLinkDialog owner;
	final long playerId;
	final AuthType authType;

	ButtonActionHandler(AccountLinkDialog dialog, long playerId, AuthType authType) {
		super();
		this.owner = dialog;
		this.playerId = playerId;
		this.authType = authType;
	}

	@Override
	public void onChoice(DialogButton button) {
		switch(button) {
			case BUTTON_2:
				ClearAuthType message = new ClearAuthType();
				message.playerId = this.playerId;
				message.authType = this.authType;
				// The message is built and sent before the dialog closes, while the owner is still
				// reachable.
				this.owner.app.getNetwork().send(message);
				this.owner.close();
				MessagePopups.hideAll();
			default:
		}
	}
}
