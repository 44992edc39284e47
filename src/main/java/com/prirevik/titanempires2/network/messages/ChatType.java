package com.prirevik.titanempires2.network.messages;

/** Kinds of chat entry; NONE for a plain one. */
public enum ChatType {
   /**
    * NONE is declared first, so its ordinal is 0.
    */
   NONE, WAR_REQUEST
}
