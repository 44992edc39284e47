package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.game.events.EventListener;
import com.prirevik.titanempires2.game.objects.GameObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Anything that stands in a city: it knows the city it is in and the city of its owner, and hands
 * the events fired on it to the listeners registered for the event's class.
 */
public abstract class GameEntity extends GameObject {
    private long id;
    private City city;
    private City ownerCity;
    private boolean removed;
    /**
     * Listeners are keyed by the class they were added for; fire walks the event's class upward to
     * reach them.
     */
    private final Map<Class<?>, List<EventListener<?>>> listeners = new HashMap<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The city the entity stands in. */
    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /** Whether the entity was taken out of its city; its drawn form goes with it. */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** The city of the entity's owner; null when the owner has none here (an attacker's unit). */
    public City getOwnerCity() {
        return ownerCity;
    }

    public void setOwnerCity(City ownerCity) {
        this.ownerCity = ownerCity;
    }

    public <T> void addListener(Class<T> type, EventListener<? super T> listener) {
        // The same listener added twice is kept twice and hears each event twice.
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    public <T> void removeListener(Class<T> type, EventListener<? super T> listener) {
        List<EventListener<?>> list = listeners.get(type);
        if (list != null) {
            // Removes one registration; a class with no list is ignored.
            list.remove(listener);
        }
    }

    /** Hands the event to the listeners registered for its class or one of its superclasses. */
    @SuppressWarnings("unchecked")
    public void fire(Object event) {
        // Walks from the event's class up to Object, so a listener for GameEvent also hears
        // AttackEvent and DamageEvent; interfaces are not checked. A null event throws
        // NullPointerException.
        for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
            List<EventListener<?>> list = listeners.get(type);
            if (list != null) {
                // A copy, so a listener may remove itself while it hears the event.
                for (EventListener<?> listener : new ArrayList<>(list)) {
                    ((EventListener<Object>) listener).onEvent(event);
                }
            }
        }
    }
}
