/*
 * Opens the platform's text-input prompt when the button changes. Both of the prompt's answers
 * post their work to the render thread before touching the window or network. A non-blank answer
 * is trimmed and sent as a SetPlayerName message, and every path then calls the window's
 * exitToMap.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.save.SetPlayerName;
import com.prirevik.titanempires2.support.LocalizedText;

/**
 * The continue button of a new player's first battle: it asks for the player's name, sends it to
 * the server, then goes home. Leaving the question unanswered goes home too.
 */
class AskNameListener extends ChangeListener {
    final BattleOutcomeWindow owner;

    AskNameListener(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(final String text) {
                // The prompt's callback is not tied to the render thread, so the work is posted
                // there.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Null, empty and whitespace-only answers send nothing; an answer of "
                        // Rex  " is sent as "Rex".
                        if (text != null && !text.trim().isEmpty()) {
                            SetPlayerName message = new SetPlayerName();
                            message.name = text.trim();
                            owner.app.getNetwork().send(message);
                        }
                        // Runs whether or not a name was sent.
                        owner.exitToMap();
                    }
                });
            }

            @Override
            public void canceled() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        owner.exitToMap();
                    }
                });
            }
        }, LocalizedText.genericText("CHOOSE_NAME"), "", LocalizedText.genericText("NAME"));
    }
}
