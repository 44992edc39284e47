package com.prirevik.titanempires2.network.messages;

/** Where an account was found; NONE when the server reports it. */
public enum AccountOrigin {
   /**
    * NONE is declared first, so its ordinal is 0.
    */
   NONE, DEVICE
}
