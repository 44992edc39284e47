/*
 * Runs a full GameApp headless and feeds it server messages through game.getNetwork().receive:
 * sign-in BootData, thread summaries, threads and visit responses. It then inspects the current
 * screen on the render thread. One test checks which side each message is drawn on. The others
 * press Escape on the current stage and check which screen follows, and that a home screen
 * returned to is not disposed. Each test exits the app in finally, so a failed assertion still
 * shuts it down.
 */
package com.prirevik.titanempires2.kingdomui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.battle.CityGiftView;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.MessageRecord;
import com.prirevik.titanempires2.save.MessageThread;
import com.prirevik.titanempires2.save.MessageThreadSummary;
import com.prirevik.titanempires2.save.VisitCityResponse;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class MessagingScreenTest {
    /**
     * Every record belongs to thread 2002; only the sender id differs, and that decides whose
     * message it is.
     */
    private static MessageRecord record(long sender, String text) {
        MessageRecord record = new MessageRecord();
        record.senderId = sender;
        record.threadId = 2002L;
        record.data.text = text;
        return record;
    }

    /**
     * Maps each MessageWidget's body text to isFromSelf and does not descend into the widget. Keys
     * are texts, so two messages with the same text would share one entry.
     */
    private static void sides(Actor actor, Map<String, Boolean> out) {
        if (actor instanceof MessageWidget) {
            out.put(((MessageWidget) actor).bodyLabel.getText().toString(), ((MessageWidget) actor).isFromSelf());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) sides(child, out);
        }
    }

    /** After the sign-in, a conversation from the server shows the player's own messages on the player's side. */
    @Test
    public void ownMessagesShowOnThePlayersSide() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            BootData boot = new BootData();
            // The signed-in player is 1001, so the record from 1001 is the player's own and the
            // one from 2002 the partner's.
            boot.header.player.id = 1001L;
            MessageThreadSummary summary = new MessageThreadSummary();
            summary.partner.id = 2002L;
            MessageThread thread = new MessageThread();
            thread.messages.add(record(2002L, "theirs"));
            thread.messages.add(record(1001L, "mine"));
            // Sign-in comes first, then the summary naming partner 2002, then the thread.
            game.getNetwork().receive(boot);
            game.getNetwork().receive(summary);
            game.getNetwork().receive(thread);
            Map<String, Boolean> fromSelf = HeadlessGame.onRenderThread(() -> {
                Map<String, Boolean> found = new TreeMap<>();
                // One act at zero delta lets the stage's actors act before the tree is walked.
                game.getScreenManager().getCurrentScreen().getStage().act(0f);
                sides(game.getScreenManager().getCurrentScreen().getStage().getRoot(), found);
                return found;
            });
            // TreeMap and Map.of compare by entries, so the order in which widgets were found does
            // not matter.
            assertEquals(Map.of("mine", true, "theirs", false), fromSelf);
        } finally {
            app.exit();
        }
    }

    /** Escape leaves the screen shown now; returns the screen it left. */
    private static GameScreen escape(GameApp game) throws InterruptedException {
        // Captures the current screen before the key press and returns it. The caller can then
        // check what was left, while getCurrentScreen gives what followed.
        return HeadlessGame.onRenderThread(() -> {
            GameScreen left = game.getScreenManager().getCurrentScreen();
            left.getStage().keyDown(Input.Keys.ESCAPE);
            return left;
        });
    }

    /** Signs in, then a conversation from the server opens over home. */
    private static void openConversation(GameApp game) {
        // A default BootData signs in; the thread arrives without a summary.
        game.getNetwork().receive(new BootData());
        MessageThread thread = new MessageThread();
        thread.messages.add(record(2002L, "theirs"));
        game.getNetwork().receive(thread);
    }

    /** A visit's gift view replaces the screen shown now; Escape leaves it for a home that is not disposed. */
    private static void visitThenEscapeToAHomeThatIsNotDisposed(GameApp game) throws InterruptedException {
        VisitCityResponse visit = new VisitCityResponse();
        visit.header.player.name = "Bram";
        // After Escape leaves the gift view, the current screen must be a CityView that is not
        // disposed.
        game.getNetwork().receive(visit);
        assertTrue(escape(game) instanceof CityGiftView);
        GameScreen back = game.getScreenManager().getCurrentScreen();
        assertTrue(back instanceof CityView);
        assertFalse(back.isDisposed());
    }

    /** Escape leaves the conversation for the home screen it opened over, and a visit's gift view (which replaced home) for home again. */
    @Test
    public void escapeLeavesTheConversationAndTheGiftViewForTheScreenBefore() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            openConversation(game);
            // Home is captured on the render thread before Escape, so assertSame checks that
            // Escape returns to that very instance.
            GameScreen home = HeadlessGame.onRenderThread(game::getCityView);
            assertTrue(escape(game) instanceof MessagingScreen);
            assertSame(home, game.getScreenManager().getCurrentScreen());
            visitThenEscapeToAHomeThatIsNotDisposed(game);
        } finally {
            app.exit();
        }
    }

    /** Home set straight over a conversation's cover and then replaced by a visit: back makes a new home, not the disposed one. */
    @Test
    public void backAfterTheHomeWasReplacedShowsAHomeThatIsNotDisposed() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            openConversation(game);
            HeadlessGame.onRenderThread(() -> {
                // Home is set directly while the conversation is showing; the visit then replaces
                // it, and the helper checks that Escape lands on a CityView that is not disposed.
                game.getScreenManager().setScreen(game.getCityScreen());
                return null;
            });
            visitThenEscapeToAHomeThatIsNotDisposed(game);
        } finally {
            app.exit();
        }
    }
}
