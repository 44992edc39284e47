/*
 * Drives AccountLinkDialog and SignInDialog on a stubbed stage, pressing buttons by their cell
 * index and recording every message the fake connection sends. The tests cover unlinking behind a
 * ConfirmDialog, asking the server for linked accounts, a failed sign-in and a sign-in through a
 * given provider. The app reads the stage through a supplier, so the app can be built before the
 * stage exists.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.SignInCallback;
import com.prirevik.titanempires2.SignInProvider;
import com.prirevik.titanempires2.data.save.AuthType;
import com.prirevik.titanempires2.save.ClearAuthType;
import com.prirevik.titanempires2.save.GetExistingUsers;
import com.prirevik.titanempires2.ui.UiTestEnv;
import com.prirevik.titanempires2.ui.war.ConfirmDialog;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class AccountLinkDialogTest {
    /**
     * Filled in send order by the fake connection; tests assert on its size and message types.
     */
    private final List<Message> sent = new ArrayList<>();
    /**
     * Set after init; the app's supplier returns whatever stage this field holds when it is asked.
     */
    private Stage stage;

    @Before
    public void setUp() {
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UiTestEnv.init(UiTestEnv.app(connection, () -> stage));
        stage = UiTestEnv.stage();
    }

    /**
     * Fires a ChangeEvent straight at the actor in the given cell, with no touch input and no hit
     * test.
     */
    private static void press(Table table, int index) {
        table.getCells().get(index).getActor().fire(new ChangeListener.ChangeEvent());
    }

    /**
     * Returns the first ConfirmDialog among the stage's top-level actors, or null when none is
     * shown.
     */
    private ConfirmDialog question() {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof ConfirmDialog) return (ConfirmDialog) actor;
        }
        return null;
    }

    /**
     * Acts the stage for two seconds in four half-second steps, so timed actions such as hiding
     * can finish before a dialog's stage is checked.
     */
    private void settle() {
        for (int i = 0; i < 4; i++) stage.act(0.5f);
    }

    @Test
    public void unlinkAsksFirstAndOnlyConfirmSendsClearAuthTypeAndCloses() {
        AccountLinkDialog dialog = new AccountLinkDialog(42L, AuthType.GAME_CIRCLE);
        dialog.show();
        // Cell 2 of a GAME_CIRCLE dialog opens the question; cell 1 of the question cancels, so
        // nothing is sent and the dialog stays.
        press(dialog.contentTable, 2);
        press(question().contentTable, 1);
        settle();
        assertTrue(sent.isEmpty());
        assertNull(question());
        assertSame(stage, dialog.getStage());

        // Cell 2 of the question confirms: one ClearAuthType with player 42 and GAME_CIRCLE is
        // sent, and both windows close.
        press(dialog.contentTable, 2);
        press(question().contentTable, 2);
        settle();
        ClearAuthType clear = (ClearAuthType) sent.get(0);
        assertEquals(42L, clear.playerId.longValue());
        assertEquals(AuthType.GAME_CIRCLE, clear.authType);
        assertNull(dialog.getStage());
        assertNull(question());
        // With AuthType.NONE the dialog is expected to build three cells.
        assertEquals(3, new AccountLinkDialog(42L, AuthType.NONE).contentTable.getCells().size);
    }

    @Test
    public void refreshAsksTheServerForTheLinkedAccountsAndKeepsTheDialogOpen() {
        AccountLinkDialog dialog = new AccountLinkDialog(42L, AuthType.NONE);
        dialog.show();
        // In a NONE dialog, cell 2 sends one GetExistingUsers and leaves the dialog open.
        press(dialog.contentTable, 2);
        settle();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0) instanceof GetExistingUsers);
        assertSame(stage, dialog.getStage());
    }

    @Test
    public void failedSignInClosesTheDialogWithoutAskingTheServer() {
        AccountLinkDialog dialog = new AccountLinkDialog(42L, AuthType.NONE);
        dialog.show();
        // Pressing cell 0 is expected to end in a failed sign-in: the dialog closes and nothing is
        // sent.
        press(dialog.contentTable, 0);
        settle();
        assertNull(dialog.getStage());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void signInWithTheOfferedProviderAsksTheServerForLinkedAccountsAndCloses() {
        // The provider reports signed in and completes each signIn with success, so cell 0 is
        // expected to send GetExistingUsers and close.
        SignInDialog dialog = new SignInDialog(new SignInProvider() {
            @Override
            public boolean isSignedIn() {
                return true;
            }

            @Override
            public void signIn(SignInCallback callback) {
                callback.onComplete(true);
            }
        });
        dialog.show();
        press(dialog.contentTable, 0);
        settle();
        assertTrue(sent.get(0) instanceof GetExistingUsers);
        assertNull(dialog.getStage());
    }
}
