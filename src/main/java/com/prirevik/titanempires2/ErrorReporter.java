package com.prirevik.titanempires2;

import com.badlogic.gdx.Gdx;

/** Records errors the app survives. */
public class ErrorReporter {
    /**
     * Only logs the error with its stack trace; the caller carries on.
     */
    public void report(Throwable error) {
        Gdx.app.error("ErrorReporter", "reported", error);
    }
}
