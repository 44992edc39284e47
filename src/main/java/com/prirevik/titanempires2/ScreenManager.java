package com.prirevik.titanempires2;

import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.ui.widgets.NotificationIcon;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Switches the game between screens.
 */
public class ScreenManager {
    private final GameApp game;
    /** Screens covered by {@link #push}, newest first, kept to return to. */
    private final Deque<GameScreen> covered = new ArrayDeque<>();

    public ScreenManager(GameApp game) {
        this.game = game;
    }

    public GameScreen getCurrentScreen() {
        // Null before any screen is set; a shown Screen that is not a GameScreen throws
        // ClassCastException.
        return (GameScreen) game.getScreen();
    }

    /** Shows the screen and disposes the one it replaces. */
    public void setScreen(GameScreen screen) {
        GameScreen previous = getCurrentScreen();
        game.setScreen(screen);
        // Setting the same screen again disposes nothing.
        if (previous != null && previous != screen) {
            // Dropped from covered so back never returns to a disposed screen.
            covered.removeIf(s -> s == previous);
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

    /** Shows the screen over the current one, which is kept for {@link #back}. */
    public void push(GameScreen screen) {
        GameScreen previous = getCurrentScreen();
        if (previous != null) {
            // Kept alive, not disposed, so back can show it again.
            covered.push(previous);
        }
        game.setScreen(screen);
    }

    /**
     * Returns to the screen the current one was pushed over and disposes the current one. A screen
     * that replaced the one before it (setScreen) has none to return to, so it goes home.
     */
    public void back() {
        if (!covered.isEmpty()) {
            // setScreen disposes the screen being left.
            setScreen(covered.pop());
        } else if (getCurrentScreen() != null && getCurrentScreen() != game.getCityView()) {
            if (needsNewCityScreen()) {
                // A missing or disposed home screen is made again on the plains and becomes the
                // home screen.
                setScreen(new com.prirevik.titanempires2.battle.CityView(com.prirevik.titanempires2.save.Terrain.PLAINS, false), true);
            } else {
                setScreen(game.getCityScreen());
            }
        }
    }

    /** Shows the screen; as the home screen, it is also the one getCityScreen returns from now on. */
    public void setScreen(GameScreen screen, boolean asCityScreen) {
        if (asCityScreen && screen instanceof com.prirevik.titanempires2.battle.CityView) {
            game.setCityView((com.prirevik.titanempires2.battle.CityView) screen);
        }
        setScreen(screen);
    }

    /** Whether the home screen must be made again: none was made, or it was disposed when another screen replaced it. */
    public boolean needsNewCityScreen() {
        return game.getCityView() == null || game.getCityView().isDisposed();
    }
}
