package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;

/** Runs an action, such as a screen change, on the render thread after the current event or callback. */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    /** Posts the action; with nextFrame it waits one frame more, so the screen draws its current state first. */
    public static void dispatch(boolean nextFrame, Runnable action) {
        // The outer runnable posts the action again, so it runs one frame later than a plain post
        // would.
        Gdx.app.postRunnable(nextFrame ? () -> Gdx.app.postRunnable(action) : action);
    }
}
