/*
 * Each test starts a real GameApp on the headless backend and drives it only through its network,
 * screen manager and tween manager. Game state is read back inside HeadlessGame.onRenderThread, so
 * reads never race the game loop. Every test exits the app in finally so its loop thread ends even
 * after a failed assertion. The last test also starts, stops and restarts a StandInServer on the
 * loopback port HeadlessGame chose. That lets it follow the game through losing and regaining the
 * server.
 */
package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.BootData;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.CityData;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Tile2;
import com.prirevik.titanempires2.save.UnitEntry;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.battle.LoadingView;
import com.prirevik.titanempires2.save.FindMatchResponse;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.network.server.StandInServer;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.war.ui.BattleOutcomeWindow;
import com.prirevik.titanempires2.ui.StyledLabel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class GameAppTest {
    @Test
    public void startOpensTheLoadingView() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            GameScreen screen = HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen());
            assertTrue(screen instanceof LoadingView);
            // Right after start the loading view has been created but has not moved past CREATED.
            assertEquals(ScreenState.CREATED, screen.getState());
        } finally {
            app.exit();
        }
    }

    @Test
    public void renderRunsColourTweensOnActors() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            Actor actor = new Actor();
            // A 0.1 s tween on the app's own manager. It reaches its target only if rendering
            // updates that manager.
            HeadlessGame.onRenderThread(() -> Tween.to(actor, ActorAccessor.COLOR, 0.1f)
                    .target(1f, 0f, 0f, 0.5f).start(game.getTweenManager()));
            // 500 ms is about 30 updates at the 60 per second HeadlessGame configures, well past
            // the tween's end.
            Thread.sleep(500);
            // Copied on the render thread so the assert compares a value the loop can no longer
            // change.
            Color color = HeadlessGame.onRenderThread(() -> new Color(actor.getColor()));
            assertEquals(new Color(1f, 0f, 0f, 0.5f), color);
        } finally {
            app.exit();
        }
    }

    @Test
    public void serverResponsesReachTheCurrentScreen() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            List<Message> handled = new ArrayList<>();
            FindMatchResponse response = new FindMatchResponse();
            HeadlessGame.onRenderThread(() -> {
                game.getScreenManager().setScreen(new GameScreen("test") {
                    @Override
                    public boolean handleMessage(Message message) {
                        return handled.add(message);
                    }
                });
                // Received on the render thread, right after the screen was set, so the new screen
                // is the current one.
                game.getNetwork().receive(response);
                return null;
            });
            // An empty round trip, so anything the receive posted to the render thread has run
            // before handled is checked.
            HeadlessGame.onRenderThread(() -> null);
            // Exactly one delivery, which also rules out the message reaching the screen twice.
            assertEquals(List.of(response), handled);
        } finally {
            app.exit();
        }
    }

    @Test
    public void bootDataKeepsTheAccountAndOpensTheHomeScreen() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            // One player with 1500 gold and a level 3 CAPTAIN, and one city in zone 1 with id 501
            // holding a level 2 gold mine. Each value is read back below through the game's own
            // model.
            BootData boot = new BootData();
            boot.header.player.id = 1001L;
            boot.header.player.name = "Ann";
            boot.data.currencyCounts.put(ResourceType2.GOLD, 1500);
            UnitEntry hero = new UnitEntry();
            hero.unitType = UnitType2.CAPTAIN;
            hero.level = 3;
            boot.data.units.add(hero);
            CityData city = new CityData();
            city.id = 501L;
            city.zone = 1;
            Tile2 mine = new Tile2();
            mine.type = BuildingType.GOLD_MINE;
            mine.level = 2;
            city.tiles.add(mine);
            boot.entries.add(city);
            HeadlessGame.onRenderThread(() -> {
                game.getNetwork().receive(boot);
                return null;
            });
            GameScreen screen = HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen());
            assertTrue(screen instanceof CityView);
            assertSame(screen, game.getCityView());
            assertEquals("Ann", game.getUser().getName());
            assertEquals(1001L, game.getUser().getId());
            // Put in as an int count and read back as a long gold amount.
            assertEquals(1500L, game.getPlayerState().getGold());
            // The city arrives as a Town whose buildings come from the tiles in order.
            Town town = game.getPlayerState().getTowns().get(0);
            assertEquals(501L, town.getTownId());
            assertEquals(BuildingType.GOLD_MINE, town.getBuildings().get(0).getType());
            assertEquals(2, town.getBuildings().get(0).getLevel());
            assertEquals(UnitType2.CAPTAIN, game.getPlayerState().getHeroes().get(0).getUnitType());
            assertEquals(3, game.getPlayerState().getHeroes().get(0).getLevel());
            // Looked up by zone number, the 1 set on the city above, not by its id 501.
            assertTrue(game.hasCity(1));
        } finally {
            app.exit();
        }
    }

    /**
     * Checks on the render thread up to 200 times, 50 ms apart, which is about ten seconds. The
     * final assert reports a condition that never came true.
     */
    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !HeadlessGame.onRenderThread(condition); i++) {
            Thread.sleep(50);
        }
        assertTrue(HeadlessGame.onRenderThread(condition));
    }

    /** Started before the server, the game boots once it is there; a stop during play is waited out and an open outcome window goes on. */
    @Test
    public void theWaitForTheServerEndsWhenItAnswersASignInAgain() throws Exception {
        // Set before the app starts and cleared in finally, so it can't leak into later tests that
        // run in the same JVM.
        System.setProperty("server.reconnect.seconds", "0.1");
        Path script = Files.createTempFile("te2", ".script");
        Files.writeString(script, String.join("\n", "on ClientInfo", "BootData", "header.player.id=1001", "header.player.name=Ann"));
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        // The free loopback port HeadlessGame.start put into server.port. Nothing listens there
        // until the server below starts, so the game starts out waiting.
        int port = Integer.parseInt(System.getProperty("server.port"));
        StandInServer server = null;
        try {
            waitFor(game::isWaitingForServer);
            server = new StandInServer(script, port);
            server.start();
            // The script answers the game's ClientInfo with BootData, so booting ends the wait and
            // opens the home screen.
            waitFor(() -> !game.isWaitingForServer() && game.getScreenManager().getCurrentScreen() instanceof CityView);
            GameScreen home = game.getCityView();
            // Actors are built on the render thread, like every other scene2d change here.
            BattleOutcomeWindow outcome = HeadlessGame.onRenderThread(() -> new BattleOutcomeWindow(game.getSkin(), new ArrayList<>()).setCrownResult(1, true, false, false));
            HeadlessGame.onRenderThread(() -> {
                outcome.show();
                return null;
            });
            // The close button and its label text are taken before the outage, so the text can be
            // compared after recovery.
            ActionButton button = outcome.findActor("RAID_OUTCOME_WINDOW_CLOSE_BUTTON");
            StyledLabel label = (StyledLabel) button.getContentTable().getChildren().first();
            String text = label.getText().toString();

            server.close();
            // With the server gone the game waits again, and the open window disables its close
            // button meanwhile.
            waitFor(() -> game.isWaitingForServer() && button.isDisabled());
            server = new StandInServer(script, port);
            server.start();
            // After the restart, the button is enabled again and shows the text it had before.
            waitFor(() -> !game.isWaitingForServer() && !button.isDisabled() && label.getText().toString().equals(text));
            // The game keeps the same home screen instance rather than booting into a new one, and
            // the window stays on its stage.
            assertSame(home, HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen()));
            assertSame(home.getStage(), outcome.getStage());
            assertEquals(1001L, game.getUser().getId());
        } finally {
            System.clearProperty("server.reconnect.seconds");
            app.exit();
            if (server != null) server.close();
        }
    }
}
