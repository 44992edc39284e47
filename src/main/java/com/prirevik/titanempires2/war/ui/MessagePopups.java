package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import com.prirevik.titanempires2.ui.war.NoticeDialog;

/** The message popups (confirm and notice dialogs) on the app's UI stage. */
final class MessagePopups {
    private MessagePopups() {
    }

    /** Closes every message popup that is open. */
    static void hideAll() {
        Stage stage = ScreenWindow.appStage();
        // Without a stage there is nothing to close.
        if (stage == null) return;
        // The loop runs over a copy, so it is unaffected if close() removes the dialog from the
        // stage's actors.
        for (Actor actor : stage.getActors().toArray(Actor.class)) {
            // Both dialog types are closed through ScreenWindow.
            if (actor instanceof ConfirmDialog || actor instanceof NoticeDialog) ((ScreenWindow) actor).close();
        }
    }
}
