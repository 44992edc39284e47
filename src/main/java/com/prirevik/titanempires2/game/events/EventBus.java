package com.prirevik.titanempires2.game.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands each posted event to the listeners registered for its class. */
public final class EventBus {
    /**
     * Keyed by exact event class: post looks up event.getClass(), so a listener registered for a
     * superclass never hears subclass events.
     */
    private static final Map<Class<?>, List<GameEventListener<?>>> listeners = new HashMap<>();

    private EventBus() {
    }

    public static <T> void register(Class<T> type, GameEventListener<? super T> listener) {
        // Registering the same listener twice adds it twice, and it then hears each event twice.
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public static <T> void unregister(Class<T> type, GameEventListener<? super T> listener) {
        List<GameEventListener<?>> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public static void post(Object event) {
        List<GameEventListener<?>> list = listeners.get(event.getClass());
        if (list != null) {
            // A copy, so a listener may unregister itself while it hears the event.
            for (GameEventListener<?> listener : new ArrayList<>(list)) {
                ((GameEventListener<Object>) listener).onEvent(event);
            }
        }
    }
}
