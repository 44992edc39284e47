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
            HeadlessGame.onRenderThread(() -> Tween.to(actor, ActorAccessor.COLOR, 0.1f)
                    .target(1f, 0f, 0f, 0.5f).start(game.getTweenManager()));
            Thread.sleep(500);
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
                game.getNetwork().receive(response);
                return null;
            });
            HeadlessGame.onRenderThread(() -> null);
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
            assertEquals(1500L, game.getPlayerState().getGold());
            Town town = game.getPlayerState().getTowns().get(0);
            assertEquals(501L, town.getTownId());
            assertEquals(BuildingType.GOLD_MINE, town.getBuildings().get(0).getType());
            assertEquals(2, town.getBuildings().get(0).getLevel());
            assertEquals(UnitType2.CAPTAIN, game.getPlayerState().getHeroes().get(0).getUnitType());
            assertEquals(3, game.getPlayerState().getHeroes().get(0).getLevel());
            assertTrue(game.hasCity(1));
        } finally {
            app.exit();
        }
    }
}
