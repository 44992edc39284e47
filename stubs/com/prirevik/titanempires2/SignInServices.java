// Stand-in for the platform sign-in services (the store's game services), which can't be had:
// both providers answer "not signed in", and a sign-in reports failure at once.
package com.prirevik.titanempires2;

/** The primary and secondary sign-in providers of the platform. */
public class SignInServices {
    private final SignInProvider none = new SignInProvider() {
        @Override
        public boolean isSignedIn() {
            return false;
        }

        @Override
        public void signIn(SignInCallback callback) {
            callback.onComplete(false);
        }
    };

    public SignInProvider getPrimaryProvider() {
        return none;
    }

    public SignInProvider getSecondaryProvider() {
        return none;
    }
}
