/*
 * Runs ReplayCombatView inside a headless application started through HeadlessGame, with every
 * read or action on the view passed through HeadlessGame.onRenderThread so it happens on the
 * render thread. The fixture battle is an attacker win with completion time 2 and one slot of 5
 * units going from 100 to 0 health. The tests follow the slot's health bar over time and check the
 * outcome label, the button visibility, skip and replay, and going back to the screen underneath.
 * Some steps wait in real time with Thread.sleep while the render loop advances the view.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.Tile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ReplayCombatViewTest {
    private GameApp game;
    private HeadlessApplication app;
    private Tile battle;

    @Before
    public void setUp() {
        game = new GameApp();
        app = HeadlessGame.start(game);
        battle = new Tile();
        battle.winner = ReplayCombatView.ATTACKER_WON;
        battle.completionTime = 2;
        Slot slot = new Slot();
        slot.count = 5;
        slot.startHealth = 100;
        slot.endHealth = 0;
        battle.slots.add(slot);
    }

    @After
    public void tearDown() {
        // Each test's headless application is shut down so the next test starts a fresh one.
        app.exit();
    }

    /**
     * When pushed is true the view is stacked over the current screen; otherwise it replaces it
     * through setScreen. Either way it is built on the render thread.
     */
    private ReplayCombatView open(boolean pushed) throws Exception {
        return HeadlessGame.onRenderThread(() -> {
            ReplayCombatView view = new ReplayCombatView(battle, true);
            if (pushed) {
                game.getScreenManager().push(view);
            } else {
                game.getScreenManager().setScreen(view);
            }
            return view;
        });
    }

    @Test
    public void theBattlePlaysFromItsStartToItsOutcome() throws Exception {
        ReplayCombatView view = open(false);
        // A frame may pass before the read, as in the replay's restart below.
        assertEquals(1f, HeadlessGame.onRenderThread(() -> view.healthBars.get(0).getProgress()), 0.05f);
        HeadlessGame.onRenderThread(() -> {
            // Advancing the tweens by 1 of the battle's 2 is meant to leave the bar part way down;
            // the assertion accepts anything between 0.2 and 0.6.
            view.tweenManager.update(1f);
            return null;
        });
        float midway = HeadlessGame.onRenderThread(() -> view.healthBars.get(0).getProgress());
        assertTrue(String.valueOf(midway), midway > 0.2f && midway < 0.6f);
        // The real-time wait lets the render loop play the rest of the battle before the final
        // reads.
        Thread.sleep(1500);
        assertEquals(0f, HeadlessGame.onRenderThread(() -> view.healthBars.get(0).getProgress()), 0.001f);
        assertEquals("Victory", HeadlessGame.onRenderThread(() -> view.outcomeLabel.getText().toString()));
        assertTrue(view.replayButton.isVisible());
        assertFalse(view.skipButton.isVisible());
    }

    @Test
    public void skipShowsTheEndAndReplayStartsAgain() throws Exception {
        ReplayCombatView view = open(false);
        HeadlessGame.onRenderThread(() -> view.skipButton.fire(new ChangeListener.ChangeEvent()));
        // An empty render-thread task makes the read below wait until the thread has run one more
        // task after the skip.
        HeadlessGame.onRenderThread(() -> null);
        assertEquals(0f, HeadlessGame.onRenderThread(() -> view.healthBars.get(0).getProgress()), 0.001f);
        HeadlessGame.onRenderThread(() -> view.replayButton.fire(new ChangeListener.ChangeEvent()));
        assertEquals(1f, HeadlessGame.onRenderThread(() -> view.healthBars.get(0).getProgress()), 0.05f);
        assertTrue(view.skipButton.isVisible());
    }

    @Test
    public void backFadesOutThenReturnsToTheScreenUnder() throws Exception {
        // The current screen is captured before the replay is pushed over it.
        GameScreen under = HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen());
        ReplayCombatView view = open(true);
        HeadlessGame.onRenderThread(() -> view.backButton.fire(new ChangeListener.ChangeEvent()));
        // The wait gives the render loop time to finish the fade-out and pop the view.
        Thread.sleep(800);
        assertSame(under, HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen()));
    }
}
