package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.effects.Batch2;
import com.prirevik.titanempires2.game.model.UserData;

/**
 * What a screen drawing a world takes from the game: the world batch, the asset loader and the
 * world's size in screen units.
 */
public class ScreenServices {
    /**
     * Every getter reads GameApp at call time, so nothing is cached here.
     */
    private final GameApp app;

    public ScreenServices(GameApp app) {
        this.app = app;
    }

    public Batch2 getBatch() {
        // The world batch is whatever GameApp.getMapScale returns.
        return app.getMapScale();
    }

    public RepAssetManager getLoader() {
        return app.getAssets();
    }

    /**
     * The world's size is the map's size.
     */
    public float getWorldWidth() {
        return app.getMapWidth();
    }

    public float getWorldHeight() {
        return app.getMapHeight();
    }

    /** The signed-in user's state, which the tutorial's events carry. */
    public UserData getState() {
        return app.getUser();
    }
}
