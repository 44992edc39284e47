package com.prirevik.titanempires2.assets;

/** The game's asset manager: libGDX's, which loads and reference-counts textures, atlases and sounds. */
public class AssetManager extends com.badlogic.gdx.assets.AssetManager {
}
