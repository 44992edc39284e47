package com.prirevik.titanempires2.assets;

/** The asset manager the world is built from: the game's, with the scale its sprites are drawn at. */
public class GameAssetManager extends AssetManager {
    /** Screen pixels per art pixel for world sprites. */
    public static float spriteScale = 1.0f;
}
