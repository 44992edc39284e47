package com.prirevik.titanempires2;

/** A platform sign-in service an account can be linked to. */
public interface SignInProvider {
    boolean isSignedIn();

    /**
     * The outcome comes through callback, not a return value.
     */
    void signIn(SignInCallback callback);
}
