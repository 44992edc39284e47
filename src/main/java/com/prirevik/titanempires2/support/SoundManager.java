/*
 * Plays sound effects and music through the asset manager, gated by the enable flags and the
 * session volume. Throttled and variant plays record per-name times and skip repeats within 100
 * ms. One regular track and one ambient track are held; starting either one stops the ambient
 * track, and ambient playback also stops the regular track. setSession must run before any play
 * call, because getVolumeLevel reads the session. setLanguage switches LocalizedText's default
 * locale and the app localization, and it can tell the server.
 */
package com.prirevik.titanempires2.support;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.save.SetLanguage;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.i18n.Language;
import com.prirevik.titanempires2.battle.ArenaScreen;
import com.prirevik.titanempires2.battle.CityView;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.kingdomui.ArrowButton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class SoundManager {

    /**
     * Shared generator used only to choose sound variants.
     */
    private static final Random random = new Random();

    private boolean soundEnabled = true;
    private boolean musicEnabled = true;
    AssetManager assets;
    /**
     * Maps a sound name to the time it last played, and is written only when a loaded sound
     * actually plays.
     */
    private final Map<String, Long> lastPlayedTimes = new HashMap<String, Long>();
    private Language language = Language.ENGLISH;
    /**
     * The current track and its name are kept in separate references; playMusic compares the name
     * to avoid restarting a tune that is already playing.
     */
    final AtomicReference<Music> currentMusic = new AtomicReference<Music>();
    final AtomicReference<String> currentMusicName = new AtomicReference<String>();
    final AtomicReference<Music> ambientMusic = new AtomicReference<Music>();

    private Session session;
    private GameApp app;

    public SoundManager(GameApp game) {
        assets = game.getAssets();
        app = game;
    }

    public void setSession(Session session){
        this.session = session;
    }

    public void playSound(String soundName) {
        playSound(soundName, 1.0f);
    }

    public void playSound(String soundName, float volume) {
        if (!canPlaySound()) {
            return;
        }

        Sound sound = assets.loadSound(soundName, null);
        if (sound != null){
            // iOS uses the three-argument play with pitch 1 and pan 0; other platforms use the
            // volume-only call.
            if (Gdx.app.getType()== Application.ApplicationType.iOS) {
                sound.play(volume,1.0f, 0);
            } else {
                sound.play(volume);
            }
        }

    }

    /**
     * Plays one of the game's sound effects at full volume.
     */
    public void play(com.prirevik.titanempires2.audio.Sound sound) {
        playSound(sound.getPath());
    }

    public void playSoundThrottled(String soundName) {
        playSoundThrottled(soundName, 1.0f);
    }

    public void playSoundThrottled(String soundName, float volume) {
        // Skipped when called within 100 ms of the last recorded play: a sound last played at
        // t=1000 is skipped at 1050 and plays at 1100.
        if (!canPlaySound() || System.currentTimeMillis() < lastPlayedTime(soundName) + 100) {
            return;
        }

        Sound sound = assets.loadSound(soundName, null);
        if (sound != null) {
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                sound.play(volume, 1.0f, 0);
            } else {
                sound.play(volume);
            }
            lastPlayedTimes.put(soundName, System.currentTimeMillis());
        }
    }

    public void playRandomVariant(String soundName){
        playRandomVariant(soundName, 1.0f, 3);
    }

    public void playRandomVariant(String soundName, float volume, int numberOfVariants) {
        if (!canPlaySound() || System.currentTimeMillis() < lastPlayedTime(soundName) + 100) {
            return;
        }

        // Variants are numbered from 1 to numberOfVariants.
        int variantToPlay = random.nextInt(numberOfVariants)+1;
        String extension = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            extension = ".mp3";
        }
        // Turns "hit.ogg" with variant 2 into "hit_2.ogg", or uses ".mp3" on iOS. A name without
        // that extension is left unchanged. The time is recorded under the base name, so all
        // variants share one 100 ms window.
        String newSoundName = soundName.replace(extension, "_" + variantToPlay + extension);
        Sound sound = assets.loadSound(newSoundName, null);
        if (sound != null) {
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                sound.play(volume, 1.0f, 0);
            } else {
                sound.play(volume);
            }
            lastPlayedTimes.put(soundName, System.currentTimeMillis());
        }

    }

    private long lastPlayedTime(String soundName) {
        Long time = lastPlayedTimes.get(soundName);
        // A name that has never played counts as time 0, so its first call always passes the
        // throttle.
        return time == null ? 0 : time.longValue();
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        // Disabling clears the shared click sound and stops every loaded Sound; enabling restores
        // the click sound and lets the active screen refresh its sound.
        if (!enabled) {
            // Get rid of our click sound so we don't play it
            ArrowButton.clickSound = null;
            for (Sound sound : assets.getAll(Sound.class, new com.badlogic.gdx.utils.Array<Sound>())) sound.stop();
        } else {
            // Restore the click sound
            ArrowButton.clickSound = assets.get(AssetManager.CLICK_SOUND, Sound.class);

            // Reactivate if there was an active screen
            GameScreen currentScreen = app.getScreenManager().getCurrentScreen();
            if (currentScreen != null) {
                currentScreen.refreshSound();
            }
        }
    }

    public void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
        if (enabled) {
            // Reactivate the appropriate music if there was an active screen
            GameScreen currentScreen = app.getScreenManager().getCurrentScreen();
            // Only a city view, with music for its terrain, or the arena restarts music; other
            // screens stay silent until they request music themselves.
            if (currentScreen instanceof CityView) {
                CityView view = (CityView) currentScreen;
                String musicFileName = musicPathFor(view.getTerrain());
                if (musicFileName != null) {
                    playMusic(musicFileName, 1.0f);
                }
            } else if (currentScreen instanceof ArenaScreen) {
                playAmbientMusic(AssetManager.ARENA_MUSIC, 1.0f);
            }
        } else {
            stopMusic();
            stopAmbientMusic();
        }
    }

    public static String musicPathFor(Terrain terrainType) {
        switch (terrainType) {
            // Only PLAINS has a track; any other terrain yields null, which setMusicEnabled skips.
            case PLAINS: return AssetManager.PLAINS_MUSIC;
        }
        return null;
    }

    public boolean canPlaySound() {
        // A volume of 0 mutes both sound and music, even when they are enabled.
        return soundEnabled && getVolumeLevel() != 0;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean canPlayMusic() {
        return musicEnabled && getVolumeLevel() != 0;
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public int getVolumeLevel(){
        // Until the session is ready the volume counts as 1, so sound is allowed during startup.
        if(session.isReady()){
            return session.getVolume();
        }
        return 1;
    }

    public void playMusic(String musicName, float volume) {
        if (!canPlayMusic()) {
            return;
        }
        if(musicName == null) {
            return;
        }

        // Stop any ambient music
        stopAmbientMusic();
        Music oldMusic = currentMusic.get();
        if(oldMusic != null) {
            // Returning here keeps the same tune from restarting while it is still playing.
            if(oldMusic.isPlaying() && musicName.equals(currentMusicName.get())) {
                // No need to do anything since this tune is already playing
                return;
            }
            stopMusic();
        }
        currentMusicName.set(musicName);
        // The callback receives the name and volume; if loadMusic returns null, nothing starts
        // playing here.
        currentMusic.set(assets.loadMusic(musicName, new MusicCallback(this, musicName, volume)));
        Music music = currentMusic.get();
        if (music != null && !music.isPlaying()){
             music.setLooping(true);
             music.play();
             // The volume is applied after play() starts the looping track.
             music.setVolume(volume);
        }
    }

    public void stopMusic() {
        currentMusicName.set(null);
        // getAndSet removes the reference before stopping, so a second stopMusic call finds null
        // and does nothing.
        Music music = currentMusic.getAndSet(null);
        if (music != null) {
            music.stop();
        }
    }

    public void playAmbientMusic(String musicName, float volume) {
        if (!canPlayMusic()) {
            return;
        }
        // Stop any ongoing music
        stopMusic();
        stopAmbientMusic();
        ambientMusic.set(assets.loadMusic(musicName, new AmbientMusicCallback(this, musicName, volume)));
        Music music = ambientMusic.get();
        if (music != null && !music.isPlaying()){
            music.setLooping(true);
            music.play();
            music.setVolume(volume);
        }
    }

    public void stopAmbientMusic() {
        Music music = ambientMusic.getAndSet(null);
        if (music != null) {
            music.stop();
        }
    }

    public void setLanguage(Language lang, boolean notifyServer) {
        language = lang;
        // Changing the default locale changes the resource bundle used
        if(language == Language.ENGLISH){
            // English uses the root locale
            LocalizedText.setDefaultLocale(new Locale(""));
        } else {
            LocalizedText.setDefaultLocale(new Locale(language.getCode()));
        }
        // Update the app's localization
        this.app.getLocalization().setLanguage(lang);
        // The server receives the language code only when the caller asks for it.
        if (notifyServer) {
            SetLanguage msg = new SetLanguage();
            msg.code = lang.getCode();
            app.getNetwork().send(msg);
        }
    }
}
