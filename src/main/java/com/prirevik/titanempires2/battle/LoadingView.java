package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The first screen: shown while the game boots.
 */
public class LoadingView extends GameScreen {
    private BitmapFont font;

    public LoadingView() {
        super("LoadingView");
    }

    @Override
    public void show() {
        boolean first = stage == null;
        super.show();
        if (first) {
            font = new BitmapFont();
            Table root = new Table();
            root.setFillParent(true);
            root.add(new Label("Loading...", new Label.LabelStyle(font, Color.WHITE)));
            stage.addActor(root);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (font != null) {
            font.dispose();
        }
    }
}
