// Stand-in for the maker's network client library, which can't be had. No game server can be had
// either, so this connection never connects: what the server sends is handed in through receive().
package com.prirevik.network.client;

import com.badlogic.gdx.Gdx;
import com.prirevik.grunt.core.Message;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A connection to the game server. It hands each message first to the listener that the oldest sent
 * request still waiting registered for its class, then to the listener registered here for its class.
 */
public class Connection {
    private final Map<Class<?>, MessageListener<?>> listeners = new HashMap<>();
    private final List<Message> pending = new ArrayList<>();

    public <T extends Message> void addListener(Class<T> type, MessageListener<? super T> listener) {
        listeners.put(type, listener);
    }

    /** Sends a message to the server; with no server to reach, it is dropped. */
    public void send(Message message) {
        if (message.hasListeners()) {
            pending.add(message);
        }
    }

    /** Delivers a message from the server to its listeners on the render thread; others are dropped. */
    public void receive(Message message) {
        Gdx.app.postRunnable(() -> deliver(message));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Message message) {
        pending.removeIf(request -> !request.hasListeners());
        for (Message request : pending) {
            MessageListener<Message> own = (MessageListener<Message>) request.getListener(message.getClass());
            if (own != null) {
                own.onMessage(this, message);
                break;
            }
        }
        MessageListener<Message> listener = (MessageListener<Message>) listeners.get(message.getClass());
        if (listener != null) {
            listener.onMessage(this, message);
        }
    }
}
