package com.prirevik.titanempires2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.battle.LoadingView;
import com.prirevik.titanempires2.ui.screens.ScreenState;
import org.junit.Test;

public class GameAppTest {
    @Test
    public void startOpensTheLoadingView() throws Exception {
        GameApp game = new GameApp();
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            GameScreen screen = HeadlessGame.onRenderThread(() -> game.getScreenManager().getCurrentScreen());
            assertTrue(screen instanceof LoadingView);
            assertEquals(ScreenState.READY, screen.getState());
        } finally {
            app.exit();
        }
    }
}
