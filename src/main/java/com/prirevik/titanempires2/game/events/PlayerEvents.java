package com.prirevik.titanempires2.game.events;

/** Where a widget that shows the player's state registers to hear it change. */
public final class PlayerEvents {
    /** The listener hears each PlayerUpdatedEvent; registering it again keeps it once. */
    public void register(GameEventListener<? super PlayerUpdatedEvent> listener) {
        // Unregistering first keeps the listener listed only once, since register appends
        // duplicates.
        EventBus.unregister(PlayerUpdatedEvent.class, listener);
        EventBus.register(PlayerUpdatedEvent.class, listener);
    }
}
