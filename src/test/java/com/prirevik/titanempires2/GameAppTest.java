package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.titanempires2.battle.GameScreen;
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
}
