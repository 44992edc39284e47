/*
 * A screen that, on its first show only, lays a centred white "Loading..." label over the whole
 * stage.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;

/**
 * The first screen: shown while the game boots.
 */
public class LoadingView extends GameScreen {
    public LoadingView() {
        super("LoadingView");
    }

    @Override
    public void show() {
        // This is read before super.show, because after that call the stage is in use; on later
        // shows it is not null, so the label is not added a second time.
        boolean first = stage == null;
        super.show();
        if (first) {
            // The font comes from the running GameApp, which is libGDX's application listener.
            GameApp game = (GameApp) Gdx.app.getApplicationListener();
            Table root = new Table();
            root.setFillParent(true);
            root.add(new Label("Loading...", new Label.LabelStyle(game.getFonts().getFont("BD_Hero_Combined", 24), Color.WHITE)));
            stage.addActor(root);
        }
    }
}
