/*
 * Builds the game's libGDX skin from ui/skin.atlas on the classpath and registers each named
 * colour both in the skin and in the global gdx Colors table. That lets TextStyle's colour-name
 * constructor and skin lookups resolve the same names. A drawable lookup falls back to the region
 * called missing after logging an error, and a colour lookup falls back to white.
 */
package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The UI skin: every region of ui/skin.atlas (classpath) under its full name, e.g.
 * "BaseScreen/buttons/button_orange", and the game's named colours, which are also put in gdx
 * Colors. A name the atlas lacks gets the "missing" region (and a log line) instead of an exception.
 */
public class UiSkin extends Skin {
    public static final String ATLAS = "ui/skin.atlas";
    static final String MISSING = "missing";
    /**
     * Alternating name and hex value, read two at a time, so the array length must stay even or
     * the constructor reads past its end.
     */
    private static final String[] COLORS = {
        "white", "ffffff", "black", "000000", "yellow", "ffe033", "dark_brown", "4a2e1a", "gold", "e8b830",
        "pink", "ff6fa0", "stone_tan", "c8b89a", "light_brown", "a0784e", "brown", "7a5230", "war_perk_blue", "3a7bd5",
        "war_friendly_blue", "2e6fd8", "purple", "8e44ad", "red", "d93a2e", "gray_brown", "7d6e60", "war_red", "c0392b",
        "gray", "8c8c8c", "war_enemy_black", "222222", "bright_green", "5de85d", "battle_log_gray", "6e6e6e",
        "olive_green", "7a8b3a", "you_were_attacked_total", "b03a2e", "beige", "e8dcc0", "driftwood", "a88f6e",
        "chat_time_gray", "9a9a9a", "titan_stats_bg", "3a2a1e", "essence_green", "3fbf7f", "attack_bg_brown", "5a3a22",
        "faded_black", "00000099", "tan", "d2b48c", "stone", "c8b89a", "titanite", "6fd3e8", "diamonds", "7fe0ff",
        "essence", "3fbf7f"};

    public UiSkin() {
        super(new TextureAtlas(Gdx.files.classpath(ATLAS)));
        for (int i = 0; i < COLORS.length; i += 2) {
            Color color = Color.valueOf(COLORS[i + 1]);
            add(COLORS[i], color);
            // Colors.put makes the name resolvable by code that reads gdx Colors directly, such as
            // TextStyle.
            Colors.put(COLORS[i], color);
        }
    }

    @Override
    public Drawable getDrawable(String name) {
        // Both types are checked because an atlas region is held by the skin as a TextureRegion,
        // not only as a Drawable.
        if (!has(name, Drawable.class) && !has(name, TextureRegion.class)) {
            Gdx.app.error("UiSkin", "no region " + name);
            // The atlas must hold a region named missing, or super.getDrawable still throws.
            name = MISSING;
        }
        return super.getDrawable(name);
    }

    @Override
    public Color getColor(String name) {
        // optional returns null for an unknown name instead of throwing.
        Color color = optional(name, Color.class);
        return color != null ? color : Color.WHITE;
    }
}
