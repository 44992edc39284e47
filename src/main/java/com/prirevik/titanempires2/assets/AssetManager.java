package com.prirevik.titanempires2.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** The game's asset manager: libGDX's, which loads and reference-counts textures, atlases and sounds. */
public class AssetManager extends com.badlogic.gdx.assets.AssetManager {
    public static final String CLICK_SOUND = "sounds/click.ogg";
    public static final String PLAINS_MUSIC = "music/plains.ogg";
    public static final String ARENA_MUSIC = "music/arena.ogg";

    /**
     * The sound, loaded now if it is not yet (the callback hears when it is in); null when its file
     * is not there.
     */
    public Sound loadSound(String name, AssetLoaderParameters.LoadedCallback callback) {
        // Only a sound not yet loaded is looked for on disk and loaded; a loaded one is returned
        // without touching its file again.
        if (!isLoaded(name, Sound.class)) {
            if (!getFileHandleResolver().resolve(name).exists()) {
                return null;
            }
            SoundLoader.SoundParameter params = new SoundLoader.SoundParameter();
            params.loadedCallback = callback;
            load(name, Sound.class, params);
            // Blocks until this sound, and whatever was queued ahead of it, is loaded, so the get
            // below finds it.
            finishLoadingAsset(name);
        }
        return get(name, Sound.class);
    }

    /**
     * The track if it is loaded; otherwise null, and the track is queued so that the callback gets
     * it when {@link #update} has loaded it. A file that is not there gives null and nothing more.
     */
    public Music loadMusic(String name, AssetLoaderParameters.LoadedCallback callback) {
        if (isLoaded(name, Music.class)) {
            return get(name, Music.class);
        }
        // contains is true from the moment the track is queued, so calling this every frame while
        // it loads queues it only once.
        if (getFileHandleResolver().resolve(name).exists() && !contains(name)) {
            MusicLoader.MusicParameter params = new MusicLoader.MusicParameter();
            params.loadedCallback = callback;
            load(name, Music.class, params);
        }
        return null;
    }
}
