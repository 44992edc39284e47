package com.prirevik.titanempires2.support;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * Starts a track whose file was still loading when it was asked for, if it is still the track
 * asked for and music may play.
 */
class MusicCallback implements AssetLoaderParameters.LoadedCallback {
    final SoundManager manager;
    final String musicName;
    final float volume;

    MusicCallback(SoundManager manager, String musicName, float volume) {
        this.manager = manager;
        this.musicName = musicName;
        this.volume = volume;
    }

    @Override
    public void finishedLoading(AssetManager assets, String fileName, Class type) {
        // Rechecked when loading ends. A later request may have changed the wanted track name, a
        // track may already be set, or music may be off. A null name never matches.
        if (!musicName.equals(manager.currentMusicName.get()) || manager.currentMusic.get() != null || !manager.canPlayMusic()) {
            return;
        }
        Music music = assets.get(fileName, Music.class);
        manager.currentMusic.set(music);
        music.setLooping(true);
        music.play();
        music.setVolume(volume);
    }
}
