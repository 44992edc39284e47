/*
 * Runs when sign-in with the secondary provider completes. It reports that provider to the app and
 * closes the dialog, whatever the success flag says.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.SignInCallback;

class SecondaryPurchaseCallback implements SignInCallback {
	final SecondaryPurchaseClickListener listener;

	SecondaryPurchaseCallback(SecondaryPurchaseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(boolean success) {
		this.listener.parent.app.onSignedIn(this.listener.parent.app.getSignInServices().getSecondaryProvider());
		this.listener.parent.close();
	}
}
