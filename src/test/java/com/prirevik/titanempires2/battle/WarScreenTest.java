/*
 * Checks the war screen against a headless game, running all screen work on the render thread
 * through run and recording every outgoing message in `sent`. openWar puts a WarScreen for war
 * 3003 on the screen manager and feeds it a BattleLayout as if the server had answered its
 * request. It then polls until the screen reaches CREATED. Tests cover zone base ordering and
 * difficulty ratings, moving a base between zones, the finished-round choice, zone cycling, which
 * round's points an attack plays for, and who may move bases. One test takes its layout from a
 * StandInServer that replays a script over a loopback socket.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.game.logic.Difficulty;
import com.prirevik.titanempires2.network.messages.WarGroup;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.ChangeWarZone;
import com.prirevik.titanempires2.save.GetWarZoneData;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.ViewWarZoneAnimation;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.network.server.StandInServer;
import com.prirevik.titanempires2.battlesummary.WarTargetCard;
import com.prirevik.titanempires2.battlesummary.WarZoneWindow;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.MessageFactory;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.war.ui.AttackTabType;
import com.prirevik.titanempires2.war.ui.WarWindow;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** B10, C1, C2: the war map from the war's data, a zone's bases, and the zone order. */
public class WarScreenTest {
    private final List<Message> sent = new ArrayList<>();
    /**
     * Recorded in send order; tests read the latest request with sent.get(sent.size() - 1).
     */
    private final Connection network = new Connection() {
        @Override
        public void send(Message message) {
            sent.add(message);
        }
    };
    private GameApp game;
    private HeadlessApplication app;
    private UserData me;

    @Before
    public void start() throws Exception {
        game = new GameApp() {
            @Override
            public Connection getNetwork() {
                return network;
            }

            // The default user is id 1001; getUser returns `me` instead once a test sets it, as
            // the leader test does.
            private final UserData user = new UserData(1001, "Ann");

            @Override
            public UserData getUser() {
                return me != null ? me : user;
            }
        };
        // HeadlessGame.start returns the backend application, which stop exits after each test.
        app = HeadlessGame.start(game);
    }

    @After
    public void stop() {
        app.exit();
    }

    /**
     * Passes the supplier to the render thread through HeadlessGame and returns its result, so
     * screen and scene2d state are only touched on that thread.
     */
    private <T> T run(Supplier<T> supplier) throws InterruptedException {
        return HeadlessGame.onRenderThread(supplier);
    }

    /**
     * Builds a base owned by the given id and named "p" plus that id. mmr drives the difficulty
     * rating, and the town centre level orders bases that have no zone.
     */
    private static WarBase base(long ownerId, float mmr, int townCenterLevel) {
        WarBase base = new WarBase();
        base.userInfo.id = ownerId;
        base.userInfo.name = "p" + ownerId;
        base.mmr = mmr;
        base.townCenterLevel = townCenterLevel;
        return base;
    }

    /**
     * Sets both zone and position to the given status and requires 2 bases per zone.
     */
    private static RoundGroup zone(Status status, WarBase... bases) {
        RoundGroup group = new RoundGroup();
        group.zone = status;
        group.position = status;
        group.requiredBases = 2;
        for (WarBase base : bases) group.bases.add(base);
        return group;
    }

    /**
     * Builds three zones in this order: LEFT (mmr 900 and 1700), TOP (1250) and UNASSIGNED (mmr 0,
     * town centre levels 2 and 6). NOT_QUEUED means no finished round is offered.
     */
    private static BattleLayout war() {
        BattleLayout war = new BattleLayout();
        war.queueState = WarQueueState.NOT_QUEUED;
        war.roundGroups.add(zone(Status.LEFT, base(1, 900f, 3), base(2, 1700f, 5)));
        war.roundGroups.add(zone(Status.TOP, base(3, 1250f, 4)));
        war.roundGroups.add(zone(Status.UNASSIGNED, base(4, 0f, 2), base(5, 0f, 6)));
        return war;
    }

    /** Opens the war screen, answers its request with the layout and lets it load. */
    private WarScreen openWar(BattleLayout war) throws Exception {
        WarScreen screen = run(() -> {
            // War id 3003 is the id the screen must put into its GetWarZoneData request.
            WarScreen opened = new WarScreen(3003L, 0L);
            game.getScreenManager().setScreen(opened);
            return opened;
        });
        run(() -> {
            // Handing the layout to the game stands in for the server's reply to that request.
            game.handleMessage(war);
            return null;
        });
        // Polls up to 100 times, 20 ms apart (about two seconds), until the screen is CREATED. If
        // it never gets there, openWar still returns and the later asserts fail.
        for (int i = 0; i < 100 && run(screen::getState) != ScreenState.CREATED; i++) {
            Thread.sleep(20);
        }
        return screen;
    }

    @Test
    public void theWarsLayoutBecomesTheMapWithEachZonesBasesRatedAndSorted() throws Exception {
        WarScreen screen = openWar(war());
        assertEquals(Long.valueOf(3003L), ((GetWarZoneData) sent.get(0)).warId);
        assertEquals(ScreenState.CREATED, run(screen::getState));

        // Loading reorders each zone's bases in place. Base 2 (mmr 1700) now leads LEFT, and base
        // 5 (town centre 6) leads the unassigned zone ahead of base 4 (town centre 2).
        RoundGroup left = screen.getWarData().roundGroups.get(0);
        // Strongest first: 1700 rates FOUR, 900 rates TWO.
        assertEquals(Long.valueOf(2), left.bases.get(0).userInfo.id);
        assertEquals(Difficulty.FOUR, left.bases.get(0).difficulty);
        assertEquals(Difficulty.TWO, left.bases.get(1).difficulty);
        // Bases with no zone are ordered by town centre level.
        assertEquals(Long.valueOf(5), screen.getWarData().roundGroups.get(2).bases.get(0).userInfo.id);
        // The map holds a group for each zone it draws, and an anchor for every zone's overlays.
        assertNotNull(run(() -> screen.warMap.getGroupPoint(WarGroup.LEFT)));
        // TOP gets an anchor for its overlays as well.
        assertNotNull(run(() -> screen.warMap.zoneAnchor(Status.TOP)));
    }

    @Test
    public void aBaseMovedByTheServerLeavesItsZoneForTheNewOne() throws Exception {
        WarScreen screen = openWar(war());
        run(() -> {
            // After sorting, the unassigned zone's first base is base 5; the listener is asked to
            // assign it to TOP.
            new WarZoneListener(screen).onAssign(screen.getWarData().roundGroups.get(2).bases.get(0), Status.TOP);
            return null;
        });
        ChangeWarZone asked = (ChangeWarZone) sent.get(sent.size() - 1);
        assertEquals(Long.valueOf(5), asked.userID);
        assertEquals(Status.TOP, asked.newZone);

        run(() -> {
            // Echoing the request back as an incoming message is what moves the base in the
            // screen's data.
            game.handleMessage(asked);
            return null;
        });
        List<Long> top = new ArrayList<>();
        for (WarBase base : screen.getWarData().roundGroups.get(1).bases) top.add(base.userInfo.id);
        // The moved base is added after TOP's existing base 3.
        assertEquals(List.of(3L, 5L), top);
        // The unassigned zone keeps only base 4.
        assertEquals(1, screen.getWarData().roundGroups.get(2).bases.size());
    }

    @Test
    public void aFinishedRoundIsOfferedOnceAndWatchingItGoesOnToTheRound() throws Exception {
        BattleLayout war = war();
        // In the ROUND queue state with phase TWO, opening the screen offers the finished-round
        // choice.
        war.queueState = WarQueueState.ROUND;
        war.currentPhase = Multiplier.TWO;
        WarScreen screen = openWar(war);
        assertTrue(run(screen::isRoundChoiceShown));
        run(() -> {
            // Choosing round ONE hides the choice, sends a ViewWarZoneAnimation for ONE, and
            // records ONE as viewed for war 3003 in the war save.
            screen.selectRound(Multiplier.ONE);
            return null;
        });
        assertFalse(run(screen::isRoundChoiceShown));
        assertEquals(Multiplier.ONE, ((ViewWarZoneAnimation) sent.get(sent.size() - 1)).animationViewed);
        assertEquals(Multiplier.ONE, game.getSave().getWarSave().completedRounds.get(3003L));
    }

    @Test
    public void zonesCycleLeftCenterTopRightBottomAndWrapBothWays() {
        // The cycle runs LEFT, CENTER, TOP, RIGHT, BOTTOM and wraps at both ends; UNASSIGNED going
        // forward lands on LEFT.
        assertEquals(Status.CENTER, WarScreen.nextZone(Status.LEFT, true));
        assertEquals(Status.LEFT, WarScreen.nextZone(Status.BOTTOM, true));
        assertEquals(Status.BOTTOM, WarScreen.nextZone(Status.LEFT, false));
        assertEquals(Status.LEFT, WarScreen.nextZone(Status.UNASSIGNED, true));
    }

    @Test
    public void anAttackRunStartedInRoundTwoPlaysForThatRoundsPoints() throws Exception {
        BattleLayout war = war();
        war.queueState = WarQueueState.ROUND;
        war.currentPhase = Multiplier.TWO;
        RoundGroup left = war.roundGroups.get(0);
        left.side = Status.LEFT;
        for (Multiplier round : List.of(Multiplier.ONE, Multiplier.TWO)) {
            com.prirevik.titanempires2.save.RoundStats stats = new com.prirevik.titanempires2.save.RoundStats();
            // Round ONE gets 8 points and round TWO 14, so the score shown later reveals which
            // round the attack counted for.
            stats.points = round == Multiplier.ONE ? 8 : 14;
            left.roundStats.put(round, stats);
        }
        WarScreen screen = openWar(war);
        run(() -> {
            // Selecting round ONE clears the round choice before the attack window opens, as in
            // the round-choice test.
            screen.selectRound(Multiplier.ONE);
            new com.prirevik.titanempires2.war.ui.WarWindow(screen.getWarData(), Status.LEFT, com.prirevik.titanempires2.war.ui.AttackTabType.ATTACK, false).show();
            // The attack button is found on the game stage by its tutorial name and pressed.
            game.getStage().getRoot().findActor(com.prirevik.titanempires2.game.tutorial.TutorialStep2.WAR_ATTACK_WINDOW_ATTACK_BUTTON.name())
                    .fire(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent());
            return null;
        });
        // The attack opens two frames on.
        for (int i = 0; i < 100 && !(run(game.getScreenManager()::getCurrentScreen) instanceof RaidAttackScreen); i++) {
            Thread.sleep(20);
        }
        // The war save records LEFT as the attack target.
        assertEquals(Status.LEFT, game.getSave().getWarSave().attackTarget);
        RaidAttackScreen attack = (RaidAttackScreen) run(game.getScreenManager()::getCurrentScreen);
        com.prirevik.titanempires2.save.FindMatchResponse match = new com.prirevik.titanempires2.save.FindMatchResponse();
        // The match offers 30 win points, which must not be the score shown.
        match.winPoints = 30;
        run(() -> {
            game.handleMessage(match);
            return null;
        });
        // Round TWO's 14 points for the zone, not round ONE's 8 nor the match's 30.
        assertTrue(run(() -> shows(attack.scorePanel, LocalizedText.genericText("VICTORY") + " +14")));
    }

    /**
     * Searches depth-first for a StyledLabel whose text matches exactly, comparing through
     * contentEquals.
     */
    private static boolean shows(com.badlogic.gdx.scenes.scene2d.Actor actor, String text) {
        if (actor instanceof com.prirevik.titanempires2.ui.StyledLabel && text.contentEquals(((com.prirevik.titanempires2.ui.StyledLabel) actor).getText())) return true;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (com.badlogic.gdx.scenes.scene2d.Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                if (shows(child, text)) return true;
            }
        }
        return false;
    }

    /** The first-run war as the shipped script's server sends it: the zone window's arrows go round every zone. */
    @Test
    public void theZoneWindowsArrowsGoRoundEveryZoneOfTheFirstRunWar() throws Exception {
        // Port 0 is passed and the actual port is read back with getPort; the server is closed in
        // the finally block even if reading fails.
        StandInServer server = new StandInServer(Paths.get("stubs/server/war-first-run.script"), 0);
        server.start();
        BattleLayout war;
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
            // Sends one framed GetWarZoneData request and decodes the single framed reply into a
            // BattleLayout with MessageFactory.
            Connection.writeFrame(socket.getOutputStream(), new GetWarZoneData());
            war = (BattleLayout) MessageFactory.getInstance().readMessage(new ByteReader(Connection.readFrame(socket.getInputStream())));
        } finally {
            server.close();
        }
        WarScreen screen = openWar(war);
        run(() -> {
            new WarWindow(war, Status.LEFT, AttackTabType.ATTACK, false).show();
            return null;
        });
        List<Status> seen = new ArrayList<>();
        // Five presses of the left arrow. Each press may put a new window on top, so the last
        // window is fetched again both before and after every press.
        for (int i = 0; i < 5; i++) {
            seen.add(run(() -> {
                List<Actor> windows = screen.getWindows();
                ((WarWindow) windows.get(windows.size() - 1)).findActor(TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW.name())
                        .fire(new ChangeListener.ChangeEvent());
                windows = screen.getWindows();
                return ((WarWindow) windows.get(windows.size() - 1)).getZone();
            }));
        }
        // The left arrow walks the cycle backwards from LEFT: BOTTOM, RIGHT, TOP, CENTER, and back
        // to LEFT.
        assertEquals(List.of(Status.BOTTOM, Status.RIGHT, Status.TOP, Status.CENTER, Status.LEFT), seen);
    }

    /** A ruler moves another member's base from the zone window; a plain member is refused. */
    @Test
    public void aLeaderMovesAnotherMembersBaseAndAMemberIsRefused() throws Exception {
        // Acts as user 1 with the game's player state as its account; setKingdomRole below then
        // changes that user's role.
        me = new UserData(1L, "p1");
        me.setAccount(game.getPlayerState());
        WarScreen screen = openWar(war());
        // The same tap on base 4 is made once as RULER and once as MEMBER, with a fresh TOP zone
        // window each time.
        for (Role role : new Role[] {Role.RULER, Role.MEMBER}) {
            game.getPlayerState().setKingdomRole(role);
            run(() -> {
                WarZoneWindow window = new WarZoneWindow(screen.getWarData(), Status.TOP, true);
                window.setListener(new WarZoneListener(screen));
                tapBase(window, 4L);
                return null;
            });
        }
        List<Message> moves = new ArrayList<>();
        // Only ChangeWarZone messages are counted, since `sent` also holds the screen's earlier
        // GetWarZoneData request.
        for (Message message : sent) if (message instanceof ChangeWarZone) moves.add(message);
        assertEquals(1, moves.size());
        assertEquals(Long.valueOf(4), ((ChangeWarZone) moves.get(0)).userID);
    }

    /**
     * Walks depth-first to base cards whose target id matches and calls clicked on each of their
     * ClickListeners directly, without real input; it does not descend into a matched card.
     */
    private static void tapBase(Actor actor, long ownerId) {
        if (actor instanceof WarTargetCard && ((WarTargetCard) actor).getTargetId() == ownerId) {
            for (EventListener listener : actor.getListeners()) {
                if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
            }
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) tapBase(child, ownerId);
        }
    }
}
