/*
 * Checks the war-summary widgets on a headless game. start launches the game with a recording
 * Connection and user 7 "me", then sets an empty anonymous GameScreen named "war" as the current
 * screen. Each test builds widgets on the render thread through run, collects every StyledLabel
 * text in tree order with texts, and asserts on those lists. Coverage spans base cards and their
 * overlay tooltip, visits started through ScreenLauncher, base list panels, victory, tie and
 * defeat panels, and zone scorecards.
 */
package com.prirevik.titanempires2.battlesummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.ScreenLauncher;
import com.prirevik.titanempires2.kingdomui.WindowType;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.RoundStats;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.VisitCity;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.WarTargetPresenter;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** C10, C11, C15: zone scorecards, war results, and a base card opening its war attack window. */
public class WarResultsAndTargetsTest {
    private final List<Message> sent = new ArrayList<>();
    /**
     * Every message is recorded in send order, so the visit test can count what the launcher sent.
     */
    private final Connection network = new Connection() {
        @Override
        public void send(Message message) {
            sent.add(message);
        }
    };
    private GameApp game;
    private HeadlessApplication app;

    @Before
    public void start() throws Exception {
        game = new GameApp() {
            @Override
            public Connection getNetwork() {
                return network;
            }

            @Override
            public UserData getUser() {
                // A new UserData with id 7 is returned on each call; a base built with id 7 counts
                // as the player's own.
                return new UserData(7, "me");
            }
        };
        app = HeadlessGame.start(game);
        run(() -> {
            // An empty anonymous GameScreen gives the widgets below a current screen whose stage
            // they can be added to.
            game.getScreenManager().setScreen(new GameScreen("war") {
            });
            return null;
        });
    }

    @After
    public void stop() {
        app.exit();
    }

    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * Collects label texts in pre-order (a label before anything nested under it) into the passed
     * list and returns it.
     */
    private static List<String> texts(Actor actor, List<String> into) {
        if (actor instanceof StyledLabel) into.add(((StyledLabel) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, into);
        return into;
    }

    private static WarBase base(long ownerId, String name) {
        WarBase base = new WarBase();
        base.userInfo.id = ownerId;
        base.userInfo.name = name;
        // Every base gets avatar level 12.
        base.userInfo.avatarLevel = 12;
        return base;
    }

    @Test
    public void aBaseCardWithTheOverlayOpensItsOwnersWindowAndMemberRowsVisitOthersOnly() throws Exception {
        List<String> popup = run(() -> {
            WarTargetCard plain = new WarTargetCard(game.getSkin(), base(9, "Rook"));
            plain.buildLayout();
            // Without the overlay flag, the card's last child is not an ArrowButton.
            assertFalse(plain.getChildren().peek() instanceof ArrowButton);
            WarTargetCard card = new WarTargetCard(game.getSkin(), base(9, "Rook")).setShowOverlayButton(true);
            card.buildLayout();
            game.getStage().addActor(card);
            // Firing the last child, the overlay ArrowButton, puts an InfoTooltip on the stage;
            // its first label is the owner's name.
            card.getChildren().peek().fire(new ChangeEvent());
            for (Actor actor : game.getStage().getActors()) {
                if (actor instanceof InfoTooltip) return texts(actor, new ArrayList<>());
            }
            // If no tooltip appears, null is returned and popup.get(0) fails the test.
            return null;
        });
        assertEquals("Rook", popup.get(0));

        run(() -> {
            WarTargetCard row = new WarTargetCard(game.getSkin(), base(9, "Rook"));
            ScreenLauncher launcher = new ScreenLauncher(game.getSkin(), new WarTargetPresenter(row));
            // Launching the view for base 9 sends a VisitCity; launching it for the player's own
            // id 7 sends nothing, which leaves exactly one message.
            launcher.launch(new UserData(7, "me"), base(9, "Rook").userInfo, WindowType.VIEW_KINGDOM, row, 10f);
            launcher.launch(new UserData(7, "me"), base(7, "me").userInfo, WindowType.VIEW_KINGDOM, row, 10f);
            return null;
        });
        assertEquals(1, sent.size());
        assertEquals(Long.valueOf(9), ((VisitCity) sent.get(0)).toVisitUserId);
    }

    @Test
    public void baseListsNameThePlayersOwnBaseForTheTutorialAndSayWhenThereAreNoBases() throws Exception {
        List<String> names = run(() -> {
            // Lists another player's base 9 and the player's own base 7.
            WarBaseListPanel panel = new WarBaseListPanel(game.getSkin(), List.of(base(9, "Rook"), base(7, "me")), false, 1, false, null);
            List<String> found = new ArrayList<>();
            // The panel's first child is a ScrollPane around a Group of rows. Base cards are
            // recorded by name (an unnamed card reads "null"), and any other row is recorded as
            // "slot".
            for (Actor actor : ((Group) ((ScrollPane) panel.getChildren().first()).getActor()).getChildren()) {
                found.add(actor instanceof WarTargetCard ? String.valueOf(actor.getName()) : "slot");
            }
            return found;
        });
        assertEquals(List.of("null", TutorialStep2.WAR_ZONE_WINDOW_YOUR_BASE.name(), "slot"), names);
        // An empty base list yields a single label reading "No bases".
        List<String> empty = run(() -> texts(new WarBaseListPanel(game.getSkin(), new ArrayList<>(), true, 0, true, null), new ArrayList<>()));
        assertEquals(List.of("No bases"), empty);
    }

    @Test
    public void resultPanelsShowTheRecordAndTheQuestRowByTheirOwnRules() throws Exception {
        BattleLayout war = new BattleLayout();
        // With 3 wins and 1 loss, the victory panel shows "3", "-" and "1" as separate labels.
        war.wins = 3;
        war.losses = 1;
        war.questsEnabled = true;
        List<String> victory = run(() -> texts(new VictoryResultPanel(war, game.getSkin(), new TweenManager()), new ArrayList<>()));
        List<String> tie = run(() -> texts(new TieResultPanel(war, game.getSkin()), new ArrayList<>()));
        List<String> defeat = run(() -> texts(new WarResultDialog(war, game.getSkin()), new ArrayList<>()));
        assertTrue(victory.containsAll(List.of("3", "-", "1")));
        // While questReward is unset, at least one victory label still contains a 0.
        assertTrue(victory.toString(), victory.stream().anyMatch(t -> t.contains("0")));
        // Without a quest reward the tie panel has one label; setting questReward to 5 adds one
        // more label to both the tie panel and the defeat dialog.
        assertEquals(1, tie.size());
        war.questReward = 5;
        List<String> tieWithQuests = run(() -> texts(new TieResultPanel(war, game.getSkin()), new ArrayList<>()));
        List<String> defeatWithQuests = run(() -> texts(new WarResultDialog(war, game.getSkin()), new ArrayList<>()));
        assertEquals(2, tieWithQuests.size());
        assertEquals(defeat.size() + 1, defeatWithQuests.size());
    }

    @Test
    public void scorecardsShowAFinishedRoundAsOwnMinusEnemyPointsAndTheRunningRoundAsTheLaneTotal() throws Exception {
        BattleLayout war = new BattleLayout();
        // The attacker is id 1 and the opponent id 2; round ONE's stats below are owned by the
        // opponent.
        war.attacker.id = 1L;
        war.opponent.id = 2L;
        // Phase TWO makes round TWO the running round, so its card shows the lane's totalScore of
        // 40.
        war.currentPhase = Multiplier.TWO;
        RoundGroup lane = new RoundGroup();
        lane.position = Status.CENTER;
        lane.totalScore = 40;
        RoundStats first = new RoundStats();
        first.ownerId = 2L;
        first.ownPoints = 5;
        // enemyPoints is stored as -3; with ownPoints 5, the card for finished round ONE is
        // expected to show "2".
        first.enemyPoints = -3;
        lane.roundStats.put(Multiplier.ONE, first);
        war.roundGroups.add(lane);
        List<String> finished = run(() -> {
            WarScorecard card = new WarScorecard(game.getSkin(), Status.CENTER, war, Multiplier.ONE);
            card.rebuild();
            return texts(card, new ArrayList<>());
        });
        List<String> running = run(() -> {
            WarScorecard card = new WarScorecard(game.getSkin(), Status.CENTER, war, Multiplier.TWO);
            card.rebuild();
            return texts(card, new ArrayList<>());
        });
        // The joined label list is passed as the failure message, so a failing run shows what the
        // card actually displayed.
        assertTrue(finished.toString(), finished.contains("2"));
        assertTrue(running.toString(), running.contains("40"));
    }
}
