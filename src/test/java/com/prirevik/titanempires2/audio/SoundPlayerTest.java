package com.prirevik.titanempires2.audio;

import static org.junit.Assert.assertEquals;

import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.support.SoundManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class SoundPlayerTest {
    private final List<String> played = new ArrayList<>();
    private SoundPlayer player;

    @Before
    public void setUp() {
        SoundManager manager = new SoundManager(new GameApp()) {
            @Override
            public void playSound(String soundName) {
                played.add(soundName);
            }
        };
        player = new SoundPlayer(manager, null);
    }

    @Test
    public void queuedSoundsPlayOneGapApart() {
        player.playQueued(Sound.CATAPULT_ATTACK);
        player.playQueued(Sound.DRAGON_ATTACK);
        player.update(0.01f);
        assertEquals(List.of(Sound.CATAPULT_ATTACK.getPath()), played);
        player.update(SoundPlayer.QUEUE_GAP / 2);
        assertEquals(1, played.size());
        player.update(SoundPlayer.QUEUE_GAP / 2);
        assertEquals(List.of(Sound.CATAPULT_ATTACK.getPath(), Sound.DRAGON_ATTACK.getPath()), played);
    }

    @Test
    public void aRepeatedSoundPlaysItsCountAtItsInterval() {
        player.playRepeated(Sound.ROOK_ATTACK, 0.25f, 3);
        assertEquals(1, played.size());
        player.update(0.2f);
        assertEquals(1, played.size());
        player.update(0.1f);
        assertEquals(2, played.size());
        player.update(0.25f);
        player.update(1f);
        assertEquals(3, played.size());
    }
}
