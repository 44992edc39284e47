package com.prirevik.titanempires2.audio;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.support.SoundManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

/**
 * A screen's sound effects through the sound manager: played at once, queued so that a burst of
 * the same kind is spaced out, looped while the screen lives, or repeated at an interval. The
 * screen ticks it with {@link #update} and stops it when it goes.
 */
public class SoundPlayer {
    /** Seconds between two queued sounds. */
    static final float QUEUE_GAP = 0.2f;

    private final SoundManager manager;
    private final AssetManager assets;
    private final Deque<Sound> queue = new ArrayDeque<Sound>();
    private float queueWait;
    /**
     * Each looping sound maps to the id its loop() returned; stop needs that id to stop just this
     * instance.
     */
    private final Map<Sound, Long> looping = new EnumMap<Sound, Long>(Sound.class);
    /** Repeats still to come: the sound, its interval, the plays left and the time to the next. */
    private final Array<Object[]> repeats = new Array<Object[]>();

    public SoundPlayer(SoundManager manager, AssetManager assets) {
        this.manager = manager;
        this.assets = assets;
    }

    public void play(Sound sound) {
        manager.playSound(sound.getPath());
    }

    /** Plays the sound once the sounds queued before it have had their turn. */
    public void playQueued(Sound sound) {
        queue.addLast(sound);
    }

    /** Loops the sound until {@link #stop}; a sound already looping is not started again. */
    public void playLooped(Sound sound) {
        // With sounds off nothing is recorded, so a later call can still start the loop once sound
        // is allowed.
        if (looping.containsKey(sound) || !manager.canPlaySound()) {
            return;
        }
        // loadSound blocks until the sound is in; a missing file gives null and no loop is
        // recorded.
        com.badlogic.gdx.audio.Sound loaded = assets.loadSound(sound.getPath(), null);
        if (loaded != null) {
            looping.put(sound, loaded.loop());
        }
    }

    /** Plays the sound now and count - 1 more times, interval seconds apart. */
    public void playRepeated(Sound sound, float interval, int count) {
        if (count <= 0) {
            return;
        }
        play(sound);
        if (count > 1) {
            // The play above was the first of count, so the first repeat waits one full interval.
            repeats.add(new Object[] {sound, interval, count - 1, interval});
        }
    }

    public void update(float delta) {
        queueWait -= delta;
        // At most one queued sound per tick. queueWait keeps falling while the queue is empty, so
        // a sound queued after a quiet spell plays at once.
        if (queueWait <= 0 && !queue.isEmpty()) {
            play(queue.pollFirst());
            queueWait = QUEUE_GAP;
        }
        // Walked backwards so removeIndex does not skip the entry after a removed one.
        for (int i = repeats.size - 1; i >= 0; i--) {
            Object[] r = repeats.get(i);
            float wait = (Float) r[3] - delta;
            if (wait <= 0) {
                play((Sound) r[0]);
                int left = (Integer) r[2] - 1;
                if (left == 0) {
                    repeats.removeIndex(i);
                    continue;
                }
                r[2] = left;
                // Added to the leftover rather than reset, so a long frame does not push later
                // plays back. A frame longer than two intervals still plays only one.
                wait += (Float) r[1];
            }
            r[3] = wait;
        }
    }

    /** Stops the loops and drops what is queued or still to repeat. */
    public void stop() {
        for (Map.Entry<Sound, Long> e : looping.entrySet()) {
            // The sound is already loaded here, so loadSound just returns it; the stored id stops
            // only this screen's loop.
            com.badlogic.gdx.audio.Sound loaded = assets.loadSound(e.getKey().getPath(), null);
            if (loaded != null) {
                loaded.stop(e.getValue());
            }
        }
        looping.clear();
        queue.clear();
        repeats.clear();
    }
}
