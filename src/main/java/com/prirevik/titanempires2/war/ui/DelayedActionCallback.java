package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.SignInCallback;

/** Ends the sign-in DelayedActionClickListener started: the app hears of the provider and the dialog closes. */
class DelayedActionCallback implements SignInCallback {
    final DelayedActionClickListener listener;

    DelayedActionCallback(DelayedActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        // Runs whatever success is: the app hears of listener.target, then the dialog closes.
        listener.parent.app.onSignedIn(listener.target);
        listener.parent.close();
    }
}
