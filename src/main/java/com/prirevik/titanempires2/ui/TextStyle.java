package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A label style with a text effect; fonts given by name come from {@link Fonts}, colours by name from gdx Colors. */
public class TextStyle extends Label.LabelStyle {
    /**
     * One Fonts serves every style. Its caches are static, so styles with the same family and size
     * share one BitmapFont.
     */
    private static final Fonts FONTS = new Fonts();
    public final TextEffect effect;

    public TextStyle(BitmapFont font, Color color, TextEffect effect) {
        super(font, color);
        this.effect = effect;
    }

    public TextStyle(String fontName, int size, Color color, TextEffect effect) {
        this(FONTS.getFont(fontName, size), color, effect);
    }

    public TextStyle(String fontName, int size, String colorName, TextEffect effect) {
        this(FONTS.getFont(fontName, size), Colors.get(colorName), effect);
    }
}
