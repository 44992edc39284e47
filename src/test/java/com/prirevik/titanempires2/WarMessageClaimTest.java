/*
 * Drives a headless game through receiving a kingdom war-end message and pressing its claim
 * button, then checks the screen and the outgoing request. A stub connection stores each sent
 * message in a list instead of sending it, and the game is made to hand out that stub, so the test
 * can inspect the request afterwards. UI work runs inside HeadlessGame.onRenderThread blocks,
 * whose return values carry actors back to the test thread.
 */
package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.kingdomui.MessagingScreen;
import com.prirevik.titanempires2.kingdomui.WarMessagePanel;
import com.prirevik.titanempires2.save.GetWarZoneData;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.save.MessageType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** A kingdom war message reaches its conversation, and its claim button opens the message's war. */
public class WarMessageClaimTest {
    /**
     * Filled by the stub connection's send; read after the claim to find the war-zone request.
     */
    private final List<Message> sent = new ArrayList<>();

    /**
     * Depth-first search that tests the actor itself before its children and returns the first
     * match. A null actor or a tree without a match gives null, so a missing panel also yields a
     * null button below.
     */
    private static <T extends Actor> T find(Actor actor, Class<T> type) {
        if (type.isInstance(actor)) {
            return type.cast(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void claimOpensTheWarOfTheMessage() throws Exception {
        Connection network = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        GameApp game = new GameApp() {
            @Override
            public Connection getNetwork() {
                return network;
            }
        };
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            // Partner, sender and thread share id 2002; the record's message id 3003 is the value
            // the war request must carry at the end.
            MessageThreadSummary summary = new MessageThreadSummary();
            summary.partner.id = 2002L;
            MessageRecord war = new MessageRecord();
            war.senderId = 2002L;
            war.threadId = 2002L;
            war.timestamp = 9001L;
            war.data.type = MessageType.KINGDOM_WAR_END;
            war.data.messageId = 3003L;
            MessageThread thread = new MessageThread();
            thread.messages.add(war);

            LabelButton claim = HeadlessGame.onRenderThread(() -> {
                game.user = new UserData(1001, "Ann");
                new MessageReceivedHandler(game).onMessage(network, summary);
                new MessageThreadHandler(game).onMessage(network, thread);
                MessagingScreen screen = (MessagingScreen) game.getScreenManager().getCurrentScreen();
                // Advances the stage by zero time so its actors act once before the tree is
                // searched.
                screen.getStage().act(0f);
                return find(find(screen.getStage().getRoot(), WarMessagePanel.class), LabelButton.class);
            });
            assertNotNull(claim);
            assertTrue(claim.isVisible());

            // The fire runs on the render thread like the rest of the UI work.
            HeadlessGame.onRenderThread(() -> claim.fire(new ChangeListener.ChangeEvent()));
            assertTrue(HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen()) instanceof WarScreen);
            // Keeps the last GetWarZoneData among the sent messages and skips every other type;
            // null here fails the next assertion.
            GetWarZoneData request = null;
            for (Message message : sent) {
                if (message instanceof GetWarZoneData) {
                    request = (GetWarZoneData) message;
                }
            }
            assertNotNull(request);
            assertEquals(3003L, request.warId.longValue());
        } finally {
            // Exited in finally so a failed assertion still stops the headless application.
            app.exit();
        }
    }
}
