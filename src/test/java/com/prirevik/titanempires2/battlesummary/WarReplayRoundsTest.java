/*
 * Runs the war replay screen in a headless app whose network only records outgoing messages and
 * whose user has id 7. The shared setup, openReplay, opens the screen on the render thread and
 * checks the request it sent. It then answers with logs for sides 7 and 8 and empty data for
 * rounds ONE to THREE, delivered through the request's own listener. The tests walk the stage's
 * actor tree to check the per-round lists and their point totals, the replay of a teammate's
 * battle by id, and the heights of opponent summary rows.
 */
package com.prirevik.titanempires2.battlesummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.battle.ReplayCombatView;
import com.prirevik.titanempires2.battle.WarReplayScreen;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RequestWarBattleLogs;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.save.WarBattleLogs;
import com.prirevik.titanempires2.save.WarRoundData;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.war.ui.WarSummaryWidget;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** B15, C12: a war replay's battles split into each round's own and opponent lists, totalled per opponent. */
public class WarReplayRoundsTest {
    /**
     * Every message the screen sends is appended here. openReplay expects the battle log request
     * at index 0.
     */
    private final List<Message> sent = new ArrayList<>();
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
        // GameApp is subclassed so the screen sees the recording connection and a user with id 7,
        // the same id given to logs.attackerSide below.
        game = new GameApp() {
            @Override
            public Connection getNetwork() {
                return network;
            }

            @Override
            public UserData getUser() {
                return new UserData(7, "me");
            }
        };
        // Each test gets its own headless application, which stop exits afterwards.
        app = HeadlessGame.start(game);
    }

    @After
    public void stop() {
        app.exit();
    }

    /**
     * Screen and stage work must happen on the render thread. The supplier runs there and its
     * result is handed back to the test.
     */
    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * The round is set as the tile's zoneRewardPointsMultiplier, side as the attacking team's id
     * and opponent as the opponent's id. So battle(ONE, 7, 20, 3) is a round-one battle by side 7
     * against 20, worth 3 points.
     */
    private static Tile battle(Multiplier round, long side, long opponent, int points) {
        Tile tile = new Tile();
        tile.zoneRewardPointsMultiplier = round;
        tile.attackerTeam.id = side;
        tile.opponent.id = opponent;
        tile.points = points;
        return tile;
    }

    /**
     * Collects every RoundListPanel depth first, parents before children, so the list keeps tree
     * order.
     */
    private static void panels(Actor actor, List<RoundListPanel> into) {
        if (actor instanceof RoundListPanel) into.add((RoundListPanel) actor);
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) panels(child, into);
    }

    /** Opens the war's replay and answers its request with the war's battles. */
    @SuppressWarnings("unchecked")
    private WarReplayScreen openReplay(Tile... battles) throws Exception {
        WarReplayScreen screen = run(() -> {
            WarReplayScreen opened = new WarReplayScreen(3003L);
            game.getScreenManager().setScreen(opened);
            return opened;
        });
        // Opening the screen must have sent a RequestWarBattleLogs first, carrying 3003, the value
        // the screen was built with.
        RequestWarBattleLogs request = (RequestWarBattleLogs) sent.get(0);
        assertEquals(Long.valueOf(3003L), request.startTime);

        WarBattleLogs logs = new WarBattleLogs();
        logs.attackerSide.id = 7L;
        logs.defenderSide.id = 8L;
        // Each of the three rounds gets zero energy and empty unit data for both sides before the
        // battles are added.
        for (Multiplier round : new Multiplier[] {Multiplier.ONE, Multiplier.TWO, Multiplier.THREE}) {
            logs.energyByPosition.put(round, 0L);
            logs.attackerUnits.put(round, new WarRoundData());
            logs.defenderUnits.put(round, new WarRoundData());
        }
        logs.stats.attackLog.battles.addAll(List.of(battles));
        run(() -> {
            ((MessageListener<WarBattleLogs>) request.getListener(WarBattleLogs.class)).onMessage(network, logs);
            return null;
        });
        // The fixed pause gives the screen time to handle the logs before the test reads its
        // actors.
        Thread.sleep(200);
        return screen;
    }

    @Test
    public void aRoundListsItsOwnAndOpponentBattlesApartWithPointsSummedPerOpponent() throws Exception {
        WarReplayScreen screen = openReplay(battle(Multiplier.ONE, 7, 20, 3), battle(Multiplier.ONE, 7, 20, 4),
                battle(Multiplier.ONE, 7, 21, 2), battle(Multiplier.ONE, 8, 30, 5), battle(Multiplier.TWO, 7, 20, 9));

        List<RoundListPanel> found = run(() -> {
            List<RoundListPanel> lists = new ArrayList<>();
            panels(screen.getStage().getRoot(), lists);
            return lists;
        });
        assertEquals(2, found.size());
        // The two panels are told apart by buttonsEnabled. The one with buttons enabled is taken
        // as the opponent list, the other as the own list.
        RoundListPanel own = found.get(0).buttonsEnabled ? found.get(1) : found.get(0);
        RoundListPanel opponent = found.get(0).buttonsEnabled ? found.get(0) : found.get(1);
        // Round one only: own battles per opponent, 3 + 4 against 20 and 2 against 21.
        assertEquals(Integer.valueOf(7), own.pointsByRound.get(20L));
        assertEquals(Integer.valueOf(2), own.pointsByRound.get(21L));
        // The two round-one battles against 20 give two entries. The round-two battle against 20,
        // worth 9, is left out, otherwise the total would be 16.
        assertEquals(2, own.entriesByRound.get(20L).size());
        // Side 8's single battle is the only opponent entry, keyed by opponent 30 with its 5
        // points.
        assertEquals(1, opponent.entriesByRound.size());
        assertEquals(Integer.valueOf(5), opponent.pointsByRound.get(30L));
    }

    /** A teammate's battle, asked for by id from the war's replay, plays from the replay's logs. */
    @Test
    public void aTeammatesBattleOfTheWarReplaysById() throws Exception {
        // The battle id and attacker name are what the replay view must find and display.
        Tile teammates = battle(Multiplier.ONE, 7, 20, 3);
        teammates.battleId = 5003L;
        teammates.attacker.name = "Bram";
        openReplay(teammates);
        List<String> shown = run(() -> {
            // The view is given only the battle id. The test passes if any StyledLabel in its
            // stage reads Bram.
            ReplayCombatView replay = new ReplayCombatView(5003L, true);
            game.getScreenManager().push(replay);
            return texts(replay.getStage().getRoot(), new ArrayList<>());
        });
        // The failure message lists every label text found, so a failure shows what was displayed
        // instead.
        assertTrue(shown.toString(), shown.contains("Bram"));
    }

    /** A tapped opponent's summary lists that opponent's battles, each row as high as it needs. */
    @Test
    public void anOpponentsSummaryShowsEachBattleRowWhole() throws Exception {
        WarReplayScreen screen = openReplay(battle(Multiplier.ONE, 7, 20, 3), battle(Multiplier.ONE, 7, 20, 4));
        List<WarSummaryRow> rows = run(() -> {
            List<WarEntryRow> entries = new ArrayList<>();
            find(screen.getStage().getRoot(), WarEntryRow.class, entries);
            // A ChangeEvent fired on the first entry row acts as a tap on that opponent. act then
            // lets the screen open the summary.
            entries.get(0).fire(new ChangeListener.ChangeEvent());
            screen.getStage().act(1f);
            List<WarSummaryWidget> summaries = new ArrayList<>();
            find(screen.getStage().getRoot(), WarSummaryWidget.class, summaries);
            // Validating the summary lays out its rows, so their heights are settled before they
            // are compared.
            summaries.get(0).validate();
            List<WarSummaryRow> found = new ArrayList<>();
            find(screen.getStage().getRoot(), WarSummaryRow.class, found);
            return found;
        });
        assertEquals(2, rows.size());
        // Each row's laid-out height must match its preferred height to within half a unit.
        for (WarSummaryRow row : rows) assertEquals(row.getPrefHeight(), row.getHeight(), 0.5f);
    }

    /**
     * Generic form of panels: collects every actor of the given type, parents before children.
     */
    private static <T extends Actor> void find(Actor actor, Class<T> type, List<T> into) {
        if (type.isInstance(actor)) into.add(type.cast(actor));
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) find(child, type, into);
    }

    /**
     * Appends the text of every StyledLabel in tree order and returns the same list, so it can be
     * passed inline.
     */
    private static List<String> texts(Actor actor, List<String> into) {
        if (actor instanceof StyledLabel) into.add(((StyledLabel) actor).getText().toString());
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) texts(child, into);
        return into;
    }
}
