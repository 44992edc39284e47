package com.prirevik.titanempires2.support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.Locale;

/**
 * Screen-size scaling, number formatting and the skin names of icons built at run time. Sizes are
 * given for a 1x screen and scaled by the screen density.
 */
public final class UiScale {
    /**
     * These sizes are fixed when the class loads. Without Gdx.graphics at that moment, the scale
     * is 1.
     */
    public static final float BUTTON_SIZE = scale(44);
    public static final float WIDE_BUTTON_SIZE = scale(88);
    public static final float ICON_SIZE = scale(24);
    private static final String ICONS = "BaseScreen/icons/";
    private static final String BUILDINGS = "iso/buildings/Buildings.atlas";

    private UiScale() {
    }

    public static float getScale() {
        // Never below 1, so low-density screens keep the 1x sizes; it is 1 while there is no
        // Gdx.graphics.
        return Gdx.graphics == null ? 1f : Math.max(1f, Gdx.graphics.getDensity());
    }

    public static float scale(float size) {
        return size * getScale();
    }

    private static float shortSideDp() {
        // 0 without Gdx.graphics, which reads as a short screen that is not a tablet.
        return Gdx.graphics == null ? 0 : Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / getScale();
    }

    /** A screen whose short side is at least 600 density-independent pixels. */
    public static boolean isTablet() {
        return shortSideDp() >= 600;
    }

    /** A screen too low for the tall layouts (short side under 400 dp). */
    public static boolean useShortLayout() {
        return shortSideDp() < 400;
    }

    public static String formatNumber(long n) {
        // The US locale groups with commas on every device: 1234567 -> "1,234,567".
        return String.format(Locale.US, "%,d", n);
    }

    /** "+5", "-5", "0". */
    public static String formatSigned(long n) {
        // A negative number keeps its own "-" from formatNumber; 1234 -> "+1,234".
        return (n > 0 ? "+" : "") + formatNumber(n);
    }

    public static String formatDecimal(float f) {
        // 1234.56 -> "1,234.6".
        return String.format(Locale.US, "%,.1f", f);
    }

    /** 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M". */
    public static String compactNumber(long n) {
        long a = Math.abs(n);
        // The sign comes from n while the size test uses its absolute value: -1500 -> "-1.5K".
        if (a < 1000) return String.valueOf(n);
        String s = a < 1000000 ? String.format(Locale.US, "%.1f", n / 1000f) : String.format(Locale.US, "%.1f", n / 1000000f);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + (a < 1000000 ? "K" : "M");
    }

    /** A distance in world units (100 per tile) as tiles, one decimal. */
    public static String toTiles(float distance) {
        // 250 -> "2.5".
        return String.format(Locale.US, "%.1f", distance / 100f);
    }

    /** The skin name of the icon of key (a resource, action, rank, role, ... or a name like "WAR_CONQUEST"). */
    public static String iconName(Object key) {
        // ROOT lowercasing keeps the letters the same in any locale: "WAR_CONQUEST" ->
        // "BaseScreen/icons/war_conquest". A null key gives "null".
        return ICONS + String.valueOf(key).toLowerCase(Locale.ROOT);
    }

    /** The highlighted / on / flipped variant of the icon of key when variant is true. */
    public static String iconName(Object key, boolean variant) {
        return iconName(key) + (variant ? "_on" : "");
    }

    /** The icon of a war zone side (or slot position); variant marks it targeted / flipped. */
    public static String zoneIcon(Object side, boolean variant) {
        // e.g. "LEFT" with true -> "BaseScreen/icons/zone_left_on".
        return iconName("zone_" + side, variant);
    }

    public static String perkIcon(Object side, boolean variant) {
        return iconName("perk_" + side, variant);
    }

    /** The skin colour name of a resource type. */
    public static String resourceColorName(Object resource) {
        return String.valueOf(resource).toLowerCase(Locale.ROOT);
    }

    /** A plain box of one colour; fill makes it fill its parent. */
    public static Image createColorImage(UiSkin skin, float r, float g, float b, float a, boolean fill) {
        // A white square tinted by setColor, so one drawable serves every colour.
        Image image = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        image.setColor(r, g, b, a);
        image.setFillParent(fill);
        return image;
    }

    /** A building picture of the given size: the type's placeholder from the world's building atlas. */
    public static Image buildingImage(float size, Object type, Object terrain, Number level) {
        RepAssetManager assets = ((GameApp) Gdx.app.getApplicationListener()).getAssets();
        // The first use loads the atlas synchronously, blocking until it is in.
        if (!assets.isLoaded(BUILDINGS)) {
            assets.load(BUILDINGS, TextureAtlas.class);
            assets.finishLoadingAsset(BUILDINGS);
        }
        // The region is found by the type's string. Fit scaling keeps its aspect ratio inside the
        // square box of the given size.
        Image image = new Image(assets.get(BUILDINGS, TextureAtlas.class).findRegion(String.valueOf(type)));
        image.setScaling(Scaling.fit);
        image.setSize(size, size);
        return image;
    }

    public static boolean isTallBuilding(Object type) {
        // Answers false for every type.
        return false;
    }

    /** Sizes a table that is drawn in the world and centres its origin for scaling. */
    public static void prepareWorldTable(Table table) {
        // pack must come first, because the centre origin is taken from the packed size.
        table.pack();
        table.setOrigin(Align.center);
    }
}
