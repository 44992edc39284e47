package com.prirevik.titanempires2.network.messages;

/** Kinds of in-game notification. */
public enum NotificationType {
   /**
    * The only kind declared, with ordinal 0.
    */
   GENERIC
}
