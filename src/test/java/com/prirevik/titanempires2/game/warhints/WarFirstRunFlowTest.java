/*
 * Runs a whole GameApp on a headless libGDX backend, touching scenes only from the render thread
 * through HeadlessGame.onRenderThread. On that thread it sets screens, hands server messages to
 * handleMessage and shows the battle outcome window. From the test thread it polls the tutorial
 * step and counts actors of given types in the current screen's stage tree to see the hint and the
 * marked zone. Sent messages go to a connection that drops them, so the flow needs no server.
 * start builds the app before each test and stop exits it afterwards.
 */
package com.prirevik.titanempires2.game.warhints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.game.tutorial.TutorialHelper;
import com.prirevik.titanempires2.save.ArmyEntry;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.SquadType;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.ui.widgets.ZoneIcon;
import com.prirevik.titanempires2.war.kingdomui.HeroPortrait;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An account in the war's first run: the war screen starts the tutorial, which prompts and marks the
 * suggested zone, and the first won battle moves it on; a lost one does not.
 */
public class WarFirstRunFlowTest {
    /**
     * send does nothing, so every message the screens send is discarded.
     */
    private final Connection network = new Connection() {
        @Override
        public void send(Message message) {
        }
    };
    private GameApp game;
    private HeadlessApplication app;

    @Before
    public void start() throws Exception {
        // getNetwork is overridden to return the connection above; the rest of GameApp is
        // unchanged.
        game = new GameApp() {
            @Override
            public Connection getNetwork() {
                return network;
            }
        };
        app = HeadlessGame.start(game);
    }

    @After
    public void stop() {
        app.exit();
    }

    /**
     * Runs the supplier on the render thread and hands its value back to the test thread, which
     * waits for it.
     */
    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * Depth-first count of the actor and all its descendants that are instances of type. For
     * example, a Group holding one ZoneIcon and a child Group with another gives 2.
     */
    private static int count(Actor actor, Class<?> type) {
        int found = type.isInstance(actor) ? 1 : 0;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                found += count(child, type);
            }
        }
        return found;
    }

    private int onScreen(Class<?> type) throws InterruptedException {
        // Counts over the current screen's stage root, read on the render thread.
        return run(() -> count(game.getScreenManager().getCurrentScreen().getStage().getRoot(), type));
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), and returns even if the condition
     * never held; the assertion that follows is what fails on a timeout.
     */
    private void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !run(condition); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * A war in ROUND state with three groups, LEFT, CENTER and RIGHT, where each zone is also its
     * position. Each group holds one base with mmr 900. Base ids are 4000 plus the zone ordinal,
     * so none matches the player id 1001.
     */
    private static BattleLayout war() {
        BattleLayout war = new BattleLayout();
        war.queueState = WarQueueState.ROUND;
        for (Status zone : new Status[] {Status.LEFT, Status.CENTER, Status.RIGHT}) {
            RoundGroup group = new RoundGroup();
            group.zone = zone;
            group.position = zone;
            WarBase base = new WarBase();
            base.userInfo.id = 4000L + zone.ordinal();
            base.mmr = 900f;
            group.bases.add(base);
            war.roundGroups.add(group);
        }
        return war;
    }

    private void showOutcome(int crowns) throws InterruptedException {
        // The crown count sets the flags: 0 crowns passes (0, false, false, false) and 2 crowns
        // passes (2, true, true, false).
        run(() -> {
            // Put up as the attack screen puts it up (RaidAttackScreen.showVictoryWindow).
            new BattleOutcomeWindow(game.getSkin(), new ArrayList<>()).setCrownResult(crowns, crowns > 0, crowns > 1, false).showResult();
            return null;
        });
    }

    @Test
    public void warScreenStartsTheFirstRunAndAWinMovesItOn() throws Exception {
        // Player 1001 starts WAR_FIRST_RUN at stage 0.
        ArmyEntry act = new ArmyEntry();
        act.squadType = SquadType.WAR_FIRST_RUN;
        act.stage = 0;
        run(() -> {
            // Loading before setScreen means the war screen is created with the first-run act
            // already in place.
            TutorialHelper.load(1001L, Collections.singletonList(act));
            game.getScreenManager().setScreen(new WarScreen(3003L, 0L));
            return null;
        });
        // The step stays at 0 until the war layout arrives.
        assertEquals(0, TutorialHelper.getStep());
        run(() -> {
            // The layout moves the step to 1 later than this call returns, hence the waitFor
            // before the assertion.
            game.handleMessage(war());
            return null;
        });
        waitFor(() -> TutorialHelper.getStep() == 1);
        assertEquals(1, TutorialHelper.getStep());
        // Waiting for a portrait before counting avoids reading the tree before the prompt is
        // added; one HeroPortrait and one ZoneIcon are expected.
        waitFor(() -> count(game.getScreenManager().getCurrentScreen().getStage().getRoot(), HeroPortrait.class) > 0);
        assertEquals(1, onScreen(HeroPortrait.class));
        assertEquals(1, onScreen(ZoneIcon.class));

        // A loss with 0 crowns keeps step 1; a win with 2 crowns moves it to 2 and leaves the war
        // screen current.
        showOutcome(0);
        assertEquals(1, TutorialHelper.getStep());
        showOutcome(2);
        assertEquals(2, TutorialHelper.getStep());
        assertTrue(run(() -> game.getScreenManager().getCurrentScreen()) instanceof WarScreen);

        // Back on the war screen with the run's zone as the attack target, the second attack is prompted.
        game.getSave().getWarSave().attackTarget = Status.LEFT;
        run(() -> {
            game.getScreenManager().setScreen(new WarScreen(3003L, 0L));
            game.handleMessage(war());
            return null;
        });
        // With LEFT as the target, the step goes from 2 to 3 and a single portrait is shown again.
        waitFor(() -> TutorialHelper.getStep() == 3);
        assertEquals(3, TutorialHelper.getStep());
        waitFor(() -> count(game.getScreenManager().getCurrentScreen().getStage().getRoot(), HeroPortrait.class) > 0);
        assertEquals(1, onScreen(HeroPortrait.class));
    }
}
