package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.effects.Batch2;

/**
 * What a screen drawing a world takes from the game: the world batch, the asset loader and the
 * world's size in screen units.
 */
public class ScreenServices {
    private final GameApp app;

    public ScreenServices(GameApp app) {
        this.app = app;
    }

    public Batch2 getBatch() {
        return app.getMapScale();
    }

    public RepAssetManager getLoader() {
        return app.getAssets();
    }

    public float getWorldWidth() {
        return app.getMapWidth();
    }

    public float getWorldHeight() {
        return app.getMapHeight();
    }
}
