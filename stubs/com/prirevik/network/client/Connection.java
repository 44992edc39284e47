// Stand-in for the maker's network client library, which can't be had.
package com.prirevik.network.client;

import com.prirevik.grunt.core.Message;

/** A connection to the game server. */
public interface Connection {
    void send(Message message);
}
