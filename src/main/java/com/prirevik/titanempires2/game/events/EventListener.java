package com.prirevik.titanempires2.game.events;

/** Hears the events of one type fired on an entity. */
public interface EventListener<T> {
    /**
     * Called once for each event of type T fired on the entity.
     */
    void onEvent(T event);
}
