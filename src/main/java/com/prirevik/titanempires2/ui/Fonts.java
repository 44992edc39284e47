package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game's fonts by family and size. Each family is one bitmap font, fonts/<family>.fnt on the
 * classpath, drawn at 15 px and scaled to the size asked; one BitmapFont is kept per family and size.
 */
public class Fonts {
    private static final float BASE_SIZE = 15f;
    private static final ObjectMap<String, BitmapFont> families = new ObjectMap<>();
    private static final ObjectMap<String, BitmapFont> sized = new ObjectMap<>();

    public BitmapFont getFont(String family, int size) {
        // One font per family and size, keyed e.g. "serif:30".
        String key = family + ":" + size;
        BitmapFont font = sized.get(key);
        if (font == null) {
            BitmapFont base = families.get(family);
            if (base == null) {
                base = new BitmapFont(Gdx.files.classpath("fonts/" + family + ".fnt"));
                families.put(family, base);
            }
            // Fresh font data from the same .fnt file, drawing with the base font's texture
            // regions, so each size scales without changing the others.
            font = new BitmapFont(new BitmapFont.BitmapFontData(base.getData().fontFile, false), base.getRegions(), true);
            // The base font is drawn at 15 px: size 30 scales by 2, size 12 by 0.8.
            font.getData().setScale(size / BASE_SIZE);
            sized.put(key, font);
        }
        return font;
    }
}
