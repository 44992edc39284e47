package com.prirevik.titanempires2.game;

/** Hears whether a request (a payment, a research step) went through. */
public interface ResultListener {
    /**
     * Receives false when the request did not go through.
     */
    void onResult(boolean success);
}
