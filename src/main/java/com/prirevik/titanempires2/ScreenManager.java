package com.prirevik.titanempires2;

import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;

/**
 * Switches the game between screens.
 */
public class ScreenManager {
    private final GameApp game;

    public ScreenManager(GameApp game) {
        this.game = game;
    }

    public GameScreen getCurrentScreen() {
        return (GameScreen) game.getScreen();
    }

    /** Shows the screen and disposes the one it replaces. */
    public void setScreen(GameScreen screen) {
        GameScreen previous = getCurrentScreen();
        game.setScreen(screen);
        if (previous != null && previous != screen) {
            previous.dispose();
        }
    }

    /** Shows a short notice on the current screen, if there is one. */
    public void showToast(String text, float seconds, NotificationIcon icon) {
        GameScreen screen = getCurrentScreen();
        if (screen != null) {
            screen.showMessage(text, seconds);
        }
    }
}
