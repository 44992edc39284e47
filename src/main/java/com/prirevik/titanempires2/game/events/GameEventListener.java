package com.prirevik.titanempires2.game.events;

/** Hears game events of one type from the event bus. */
public interface GameEventListener<T> {
    /**
     * EventBus.post calls it with each event of the exact class it was registered under.
     */
    void onEvent(T event);
}
