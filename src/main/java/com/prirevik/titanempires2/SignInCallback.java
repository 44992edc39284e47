package com.prirevik.titanempires2;

/** Hears how a sign-in with a provider ended. */
public interface SignInCallback {
    /**
     * success is false when the provider did not sign in.
     */
    void onComplete(boolean success);
}
