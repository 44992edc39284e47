/*
 * Handles a click on the secondary provider's button in AccountLinkDialog. If that provider is
 * already signed in, it reports it to the app and closes the dialog immediately. Otherwise it
 * starts sign-in and leaves both steps to SecondaryPurchaseCallback.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SecondaryPurchaseClickListener extends ChangeListener {
	final AccountLinkDialog parent;

	SecondaryPurchaseClickListener(AccountLinkDialog dialog) {
		super();
		this.parent = dialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if(this.parent.app.getSignInServices().getSecondaryProvider().isSignedIn()) {
			this.parent.app.onSignedIn(this.parent.app.getSignInServices().getSecondaryProvider());
			this.parent.close();
		} else {
			this.parent.app.getSignInServices().getSecondaryProvider().signIn(new SecondaryPurchaseCallback(this));
		}
	}
}
