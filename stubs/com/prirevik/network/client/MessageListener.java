// Stand-in for the maker's network client library, which can't be had.
package com.prirevik.network.client;

/** Hears messages of one type from a connection. */
public interface MessageListener<T> {
    void onMessage(Connection connection, T message);
}
