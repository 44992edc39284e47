/*
 * Runs when the primary-provider sign-in started by CurrencyPurchaseClickListener completes. It
 * reports the primary provider to the app and closes the dialog, whatever the success flag says.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.SignInCallback;

class PurchaseCallback implements SignInCallback {
	final CurrencyPurchaseClickListener listener;

	PurchaseCallback(CurrencyPurchaseClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(boolean success) {
		this.listener.parent.app.onSignedIn(this.listener.parent.app.getSignInServices().getPrimaryProvider());
		this.listener.parent.close();
	}
}
