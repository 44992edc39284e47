/*
 * Checks that sending from a ShareReplayDialog sends one SendReplayChat that carries the replay id
 * and the edited text on the KINGDOM channel, then closes the dialog. The fake connection records
 * messages, and the stage is set after init and read through the supplier.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.save.SendReplayChat;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ShareReplayDialogTest {
    private final List<Message> sent = new ArrayList<>();
    private Stage stage;

    @Test
    public void editedTextIsSentToKingdomChatWithTheReplayAndTheDialogCloses() {
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UiTestEnv.init(UiTestEnv.app(connection, () -> stage));
        stage = UiTestEnv.stage();
        ShareReplayDialog dialog = new ShareReplayDialog("Watch this", 77L);
        dialog.show();
        // This replaces the text given to the constructor, so the sent text must be the edited
        // one.
        dialog.setMessage("My best raid");
        // Cell 1 holds the send button; a ChangeEvent presses it without touch input.
        Actor send = dialog.contentTable.getCells().get(1).getActor();
        send.fire(new ChangeListener.ChangeEvent());

        assertEquals(1, sent.size());
        SendReplayChat chat = (SendReplayChat) sent.get(0);
        assertEquals(77L, chat.replayId.longValue());
        assertEquals("My best raid", chat.message.text);
        assertEquals("KINGDOM", chat.message.channel.name());
        // The stage is never acted here, so the dialog is expected to leave it at once on send.
        assertNull(dialog.getStage());
    }
}
