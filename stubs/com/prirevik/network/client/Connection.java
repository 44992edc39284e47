// Stand-in for the maker's network client library, which can't be had. No game server can be had
// either, so this connection never connects: what the server sends is handed in through receive().
package com.prirevik.network.client;

import com.badlogic.gdx.Gdx;
import com.prirevik.grunt.core.Message;
import java.util.HashMap;
import java.util.Map;

/** A connection to the game server; it hands each message to the listener registered for its class. */
public class Connection {
    private final Map<Class<?>, MessageListener<?>> listeners = new HashMap<>();

    public <T extends Message> void addListener(Class<T> type, MessageListener<? super T> listener) {
        listeners.put(type, listener);
    }

    /** Sends a message to the server; with no server to reach, it is dropped. */
    public void send(Message message) {
    }

    /** Delivers a message from the server to its listener on the render thread; others are dropped. */
    @SuppressWarnings("unchecked")
    public void receive(Message message) {
        MessageListener<Message> listener = (MessageListener<Message>) listeners.get(message.getClass());
        if (listener != null) {
            Gdx.app.postRunnable(() -> listener.onMessage(this, message));
        }
    }
}
