/*
 * Checks that, on an arena screen, an entity event for an archer troop plays the archer's attack
 * sound and nothing else. The game's sound manager is replaced by one that records sound names
 * instead of playing them. The recorded list is compared with the expected path after the event is
 * posted on the render thread.
 */
package com.prirevik.titanempires2.battle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.HeadlessGame;
import com.prirevik.titanempires2.audio.Sound;
import com.prirevik.titanempires2.game.Area;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.game.entities.Troop;
import com.prirevik.titanempires2.game.events.EntityEvent;
import com.prirevik.titanempires2.game.events.EventBus;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.SoundManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

public class ArenaScreenTest {
    /**
     * Copy-on-write, as names are added on the render thread and read on the test thread.
     */
    private final List<String> played = new CopyOnWriteArrayList<>();
    private SoundManager sounds;

    @Test
    public void anAttackInTheArenaPlaysTheAttackersSound() throws Exception {
        GameApp game = new GameApp() {
            @Override
            public SoundManager getSoundManager() {
                // Built on the first request and cached in the field, so every later caller gets
                // the same recording manager.
                if (sounds == null) {
                    sounds = new SoundManager(this) {
                        @Override
                        public void playSound(String soundName) {
                            played.add(soundName);
                        }
                    };
                    sounds.setSession(new com.prirevik.titanempires2.support.Session(this));
                }
                return sounds;
            }
        };
        HeadlessApplication app = HeadlessGame.start(game);
        try {
            HeadlessGame.onRenderThread(() -> {
                game.getScreenManager().setScreen(new ArenaScreen(new City(Terrain.ARENA, Biome.PLAINS, Area.getSize(Terrain.ARENA))));
                EventBus.post(new EntityEvent(null, new Troop(UnitType2.ARCHER, 1)));
                return null;
            });
            // Exactly one entry: any other sound, or a second play, fails the comparison.
            assertEquals(List.of(Sound.ARCHER_ATTACK.getPath()), played);
        } finally {
            app.exit();
        }
    }
}
