/*
 * Handles a click on the primary provider's button in AccountLinkDialog. If that provider is
 * already signed in, it tells the app through onSignedIn and closes the dialog at once. Otherwise
 * it starts sign-in, and PurchaseCallback does the same two steps when sign-in completes.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class CurrencyPurchaseClickListener extends ChangeListener {
	final AccountLinkDialog parent;

	CurrencyPurchaseClickListener(AccountLinkDialog dialog) {
		super();
		this.parent = dialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if(this.parent.app.getSignInServices().getPrimaryProvider().isSignedIn()) {
			this.parent.app.onSignedIn(this.parent.app.getSignInServices().getPrimaryProvider());
			this.parent.close();
		} else {
			this.parent.app.getSignInServices().getPrimaryProvider().signIn(new PurchaseCallback(this));
		}
	}
}
