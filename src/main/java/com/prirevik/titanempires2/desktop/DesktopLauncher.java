/*
 * Opens a 1280×720 desktop window capped at 60 frames per second and runs GameApp in it.
 */
package com.prirevik.titanempires2.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.prirevik.titanempires2.GameApp;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("titanempires2");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        // The Lwjgl3Application constructor runs the game loop itself and returns only once the
        // window closes.
        new Lwjgl3Application(new GameApp(), config);
    }
}
