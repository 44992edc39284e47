package com.prirevik.titanempires2.network.messages;

/** State of a friendship; PENDING_1 and PENDING_2 wait on the first and the second user. */
public enum FriendStatus {
   /**
    * NONE is declared first, so its ordinal is 0.
    */
   NONE, PENDING_1, PENDING_2
}
