package com.prirevik.titanempires2.support;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * Starts an ambient track whose file was still loading when it was asked for, unless other music
 * started meanwhile or music may not play.
 */
class AmbientMusicCallback implements AssetLoaderParameters.LoadedCallback {
    final SoundManager manager;
    final String musicName;
    final float volume;

    AmbientMusicCallback(SoundManager manager, String musicName, float volume) {
        this.manager = manager;
        this.musicName = musicName;
        this.volume = volume;
    }

    @Override
    public void finishedLoading(AssetManager assets, String fileName, Class type) {
        // Rechecked when loading ends. While the file loaded, another ambient or regular track may
        // have started, or music may have been turned off.
        if (manager.ambientMusic.get() != null || manager.currentMusic.get() != null || !manager.canPlayMusic()) {
            return;
        }
        Music music = assets.get(fileName, Music.class);
        // The track is recorded in the manager before it starts playing.
        manager.ambientMusic.set(music);
        music.setLooping(true);
        music.play();
        music.setVolume(volume);
    }
}
