package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.ui.war.DialogButton;
import com.prirevik.titanempires2.ui.war.DialogListener;
import com.prirevik.titanempires2.data.save.AuthType;
import com.prirevik.titanempires2.save.ClearAuthType;

/**
 * Handles the unlink confirmation popup for one player id and auth type.
 */
class ButtonActionHandler implements DialogListener {
	final AccountLinkDialog owner;
	final long value;
	final AuthType source;

	ButtonActionHandler(AccountLinkDialog dialog, long value, AuthType source) {
		super();
		this.owner = dialog;
		this.value = value;
		this.source = source;
	}

	@Override
	public void onChoice(DialogButton button) {
		// Only BUTTON_2 sends the clear request; any other button does nothing.
		switch(button) {
			case BUTTON_2:
				ClearAuthType message = new ClearAuthType();
				message.playerId = this.value;
				message.authType = this.source;
				this.owner.app.getNetwork().send(message);
				this.owner.close();
				// Closes the link dialog first, then hides every message popup, including this
				// one.
				MessagePopups.hideAll();
			default:
		}
	}
}
