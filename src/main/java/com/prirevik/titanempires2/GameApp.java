package com.prirevik.titanempires2;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.battle.LoadingView;

/**
 * The application: creates the screen manager and the tween manager, then opens the loading view.
 */
public class GameApp extends Game {
    ScreenManager screenManager;
    private TweenManager tweenManager;

    @Override
    public void create() {
        // Colour tweens move four values at once; the engine's default limit is three.
        Tween.setCombinedAttributesLimit(4);
        tweenManager = new TweenManager();
        screenManager = new ScreenManager(this);
        screenManager.setScreen(new LoadingView());
    }

    @Override
    public void render() {
        tweenManager.update(Gdx.graphics.getDeltaTime());
        super.render();
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public TweenManager getTweenManager() {
        return tweenManager;
    }
}
